// Stand-in for Hyphenate chat's EMOptions (io.hyphenate:hyphenate-chat, whose native library can't
// load here): the default options, none set.
package com.hyphenate.chat;

public class EMOptions {
}
