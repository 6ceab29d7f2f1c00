/*
 * Maps the Dynamic entity to a SQLite table keyed by a non-null text msgId, built on greenDAO's
 * AbstractDao. Properties gives each of the 27 columns a fixed ordinal, and that ordinal is the
 * one index scheme shared by createTable's column order, bindValues' statement slots (ordinal + 1,
 * because SQLite parameters start at 1) and both readEntity variants' cursor columns (offset +
 * ordinal). The base class calls bindValues when writing rows and readKey/readEntity when loading
 * them, so adding, removing or moving a column means changing all four places together. Because
 * the key is a string, getKey and updateKeyAfterInsert both return the entity's msgId rather than
 * a SQLite row id.
 */
package com.mirelix.manager.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DynamicDao extends AbstractDao<Dynamic, String> {

    /**
     * Must match the quoted table name in createTable and dropTable; the SQL there spells the name
     * out instead of reading this constant, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "DYNAMIC";

    /**
     * Properties of entity Dynamic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true, so it fixes cursor
         * column offset + 0 and statement slot 1. The same rule places every other property: Lat
         * has ordinal 4, so it binds to slot 5 and is read from offset + 4.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property AuthorId = new Property(1, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Lng = new Property(3, Double.class, "lng", false, "LNG");
        public final static Property Lat = new Property(4, Double.class, "lat", false, "LAT");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property Visible = new Property(6, Integer.class, "visible", false, "VISIBLE");
        public final static Property Pic = new Property(7, String.class, "pic", false, "PIC");
        public final static Property Video = new Property(8, String.class, "video", false, "VIDEO");
        public final static Property Audio = new Property(9, String.class, "audio", false, "AUDIO");
        public final static Property Source = new Property(10, Integer.class, "source", false, "SOURCE");
        public final static Property PraiseCount = new Property(11, Long.class, "praiseCount", false, "PRAISE_COUNT");
        public final static Property ShareCount = new Property(12, Long.class, "shareCount", false, "SHARE_COUNT");
        public final static Property CommentCount = new Property(13, Long.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property RefMsgId = new Property(14, String.class, "refMsgId", false, "REF_MSG_ID");
        public final static Property ReplyMsgId = new Property(15, String.class, "replyMsgId", false, "REPLY_MSG_ID");
        public final static Property CampaignId = new Property(16, String.class, "campaignId", false, "CAMPAIGN_ID");
        public final static Property TopicId = new Property(17, String.class, "topicId", false, "TOPIC_ID");
        public final static Property StatisDate = new Property(18, String.class, "statisDate", false, "STATIS_DATE");
        public final static Property IsActivity = new Property(19, Integer.class, "isActivity", false, "IS_ACTIVITY");
        public final static Property ActivityUrl = new Property(20, String.class, "activityUrl", false, "ACTIVITY_URL");
        public final static Property DoTime = new Property(21, Long.class, "doTime", false, "DO_TIME");
        public final static Property CreateTime = new Property(22, String.class, "createTime", false, "CREATE_TIME");
        public final static Property AccountIdAvat = new Property(23, String.class, "accountIdAvat", false, "ACCOUNT_ID_AVAT");
        public final static Property AccountIdNickname = new Property(24, String.class, "accountIdNickname", false, "ACCOUNT_ID_NICKNAME");
        /**
         * The spelling RefMsgCounr / REF_MSG_COUNR is shared with the table schema and the
         * entity's getter and setter names, so it must stay identical in all of them for the
         * mapping to hold.
         */
        public final static Property RefMsgCounr = new Property(25, Integer.class, "refMsgCounr", false, "REF_MSG_COUNR");
        public final static Property PicList = new Property(26, String.class, "picList", false, "PIC_LIST");
    };


    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession.
     */
    public DynamicDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also passes the owning DaoSession to the base class.
     */
    public DynamicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DYNAMIC', so
        // calling it when the table already exists does nothing instead of making execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow Property ordinals 0 to 26, because readEntity reads by
        // position. MSG_ID is TEXT PRIMARY KEY NOT NULL, so a plain insert of a second row with an
        // existing msgId fails. Integer and Long properties share SQLite INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "'DYNAMIC' (" + //
                "'MSG_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "'AUTHOR_ID' TEXT," + // 1: authorId
                "'CONTENT' TEXT," + // 2: content
                "'LNG' REAL," + // 3: lng
                "'LAT' REAL," + // 4: lat
                "'ADDRESS' TEXT," + // 5: address
                "'VISIBLE' INTEGER," + // 6: visible
                "'PIC' TEXT," + // 7: pic
                "'VIDEO' TEXT," + // 8: video
                "'AUDIO' TEXT," + // 9: audio
                "'SOURCE' INTEGER," + // 10: source
                "'PRAISE_COUNT' INTEGER," + // 11: praiseCount
                "'SHARE_COUNT' INTEGER," + // 12: shareCount
                "'COMMENT_COUNT' INTEGER," + // 13: commentCount
                "'REF_MSG_ID' TEXT," + // 14: refMsgId
                "'REPLY_MSG_ID' TEXT," + // 15: replyMsgId
                "'CAMPAIGN_ID' TEXT," + // 16: campaignId
                "'TOPIC_ID' TEXT," + // 17: topicId
                "'STATIS_DATE' TEXT," + // 18: statisDate
                "'IS_ACTIVITY' INTEGER," + // 19: isActivity
                "'ACTIVITY_URL' TEXT," + // 20: activityUrl
                "'DO_TIME' INTEGER," + // 21: doTime
                "'CREATE_TIME' TEXT," + // 22: createTime
                "'ACCOUNT_ID_AVAT' TEXT," + // 23: accountIdAvat
                "'ACCOUNT_ID_NICKNAME' TEXT," + // 24: accountIdNickname
                "'REF_MSG_COUNR' INTEGER," + // 25: refMsgCounr
                "'PIC_LIST' TEXT);"); // 26: picList
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a table that is not there does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DYNAMIC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Dynamic entity) {
        // The base class can reuse this statement for many entities. Clearing first makes each
        // null field that is skipped below end up as SQL NULL, since SQLite treats unbound
        // parameters as NULL. Without it, the slot would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        // Bound without a null check: Android's bindString rejects null with
        // IllegalArgumentException, so a Dynamic needs a msgId before it is written, matching the
        // NOT NULL key column.
        stmt.bindString(1, entity.getMsgId());
 
        // Every optional field below uses the same pattern: read the boxed value once and bind it
        // at ordinal + 1 only when it is non-null; otherwise the cleared slot is written as NULL.
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(2, authorId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        // bindDouble takes a primitive, so the Double is unboxed here; the null check just above
        // is what prevents a NullPointerException.
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(4, lng);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(5, lat);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        // bindLong widens the Integer to long for the INTEGER column; readEntity narrows it back
        // with getInt.
        Integer visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(7, visible);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(8, pic);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(9, video);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(10, audio);
        }
 
        Integer source = entity.getSource();
        if (source != null) {
            stmt.bindLong(11, source);
        }
 
        Long praiseCount = entity.getPraiseCount();
        if (praiseCount != null) {
            stmt.bindLong(12, praiseCount);
        }
 
        Long shareCount = entity.getShareCount();
        if (shareCount != null) {
            stmt.bindLong(13, shareCount);
        }
 
        Long commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(14, commentCount);
        }
 
        String refMsgId = entity.getRefMsgId();
        if (refMsgId != null) {
            stmt.bindString(15, refMsgId);
        }
 
        String replyMsgId = entity.getReplyMsgId();
        if (replyMsgId != null) {
            stmt.bindString(16, replyMsgId);
        }
 
        String campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindString(17, campaignId);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(18, topicId);
        }
 
        String statisDate = entity.getStatisDate();
        if (statisDate != null) {
            stmt.bindString(19, statisDate);
        }
 
        Integer isActivity = entity.getIsActivity();
        if (isActivity != null) {
            stmt.bindLong(20, isActivity);
        }
 
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(21, activityUrl);
        }
 
        Long doTime = entity.getDoTime();
        if (doTime != null) {
            stmt.bindLong(22, doTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(23, createTime);
        }
 
        String accountIdAvat = entity.getAccountIdAvat();
        if (accountIdAvat != null) {
            stmt.bindString(24, accountIdAvat);
        }
 
        String accountIdNickname = entity.getAccountIdNickname();
        if (accountIdNickname != null) {
            stmt.bindString(25, accountIdNickname);
        }
 
        Integer refMsgCounr = entity.getRefMsgCounr();
        if (refMsgCounr != null) {
            stmt.bindLong(26, refMsgCounr);
        }
 
        // picList is the last column, ordinal 26, bound at slot 27; a new column appended after it
        // would take ordinal 27 and slot 28.
        String picList = entity.getPicList();
        if (picList != null) {
            stmt.bindString(27, picList);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block in the cursor. offset is
        // non-zero when those columns start later in a wider row; for example, offset 5 puts
        // MSG_ID at column 5. There is no isNull check, because the key column is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Dynamic readEntity(Cursor cursor, int offset) {
        // Builds a new Dynamic by passing all 27 columns to its constructor in ordinal order. The
        // argument list must match that constructor's parameter order exactly, and because many
        // neighbouring arguments are Strings, a misplaced one still compiles.
        Dynamic entity = new Dynamic( //
            cursor.getString(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // authorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lng
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lat
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // visible
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // video
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audio
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // source
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // praiseCount
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // shareCount
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // commentCount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // refMsgId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // replyMsgId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // campaignId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // topicId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // statisDate
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // isActivity
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // activityUrl
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // doTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // createTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // accountIdAvat
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // accountIdNickname
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // refMsgCounr
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // picList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Dynamic entity, int offset) {
        // Refills an existing instance in place instead of creating one, using the same offset +
        // ordinal positions and null handling as the variant above. Every field is overwritten, so
        // a field that is NULL in the row becomes null even if the instance held a value.
        entity.setMsgId(cursor.getString(offset + 0));
        entity.setAuthorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLng(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLat(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVisible(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudio(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSource(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPraiseCount(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setShareCount(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCommentCount(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setRefMsgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReplyMsgId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCampaignId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTopicId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStatisDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsActivity(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setActivityUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDoTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setCreateTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAccountIdAvat(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAccountIdNickname(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRefMsgCounr(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setPicList(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Dynamic entity, long rowId) {
        // The rowId that SQLite assigned is ignored because the key is the msgId string; returning
        // msgId keeps the entity's key unchanged after the insert.
        return entity.getMsgId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Dynamic entity) {
        // A null entity yields a null key instead of throwing; otherwise the key is msgId.
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
