/*
 * Shows a share card with an amount passed in by the caller, and shares a picture of that card
 * through the Umeng share SDK to the WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ or QZONE target.
 * Each share button first checks that the matching client app is installed, and shows a toast if
 * it is not. It then captures the card with takeSharePicture, which hides the title bar and the
 * share bar just long enough to leave them out of the image. onCreate and onRestart keep both bars
 * visible on screen.
 */
package com.mirelix.manager.ownerrent.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.ui.view.ShareView;
import com.mirelix.manager.utils.CommonToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class HomeView extends ActivityBase {

    @Bind(R.id.textmsg)
    ShareView textMsg;
    @Bind(R.id.share_view)
    RelativeLayout shareView;
    @Bind(R.id.share_msg)
    ImageView shareMsg;
    @Bind(R.id.share_where)
    LinearLayout shareWhere;
    @Bind(R.id.toolbar)
    RelativeLayout toolBar;

    int money = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_view);
        // ButterKnife.bind(this) searches the activity's content view, so it must follow
        // setContentView or the required views are not found.
        ButterKnife.bind(this);
        // Both bars show on screen but are hidden by takeSharePicture while the picture is taken.
        toolBar.setVisibility(View.VISIBLE);
        shareWhere.setVisibility(View.VISIBLE);
        initToolbar("骑骑分享");    //设置标题头
        // This local double, not the int field with the same name, is what the text view shows. A
        // missing extra gives 0, which the string concatenation at setText shows as "0.0"; an
        // extra of 12.5 shows as "12.5".
        double money=getIntent().getDoubleExtra("shareMoney",0);       //获取需要显示的钱数

        Typeface typeface =Typeface.createFromAsset(getAssets(),"fonts/share_text_style.TTF");//设置为那种字体
        textMsg.setTypeface(typeface);
        textMsg.setText(money+"");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the share client the bars show, as takeSharePicture already made them visible
        // again.
        toolBar.setVisibility(View.VISIBLE);
        shareWhere.setVisibility(View.VISIBLE);
    }
    //为微信好友分享
    @OnClick(R.id.share_weixin)
    void onShareClick(){
        // All five share methods follow the same order: check for the client, capture the card,
        // wrap the bitmap in a UMImage, then share it with the fixed text "hello". They differ
        // only in the platform, the client check and the toast text.
        if(isWeixinAvailable()){
            Bitmap bitmap = takeSharePicture();
            UMImage image = new UMImage(this,bitmap);
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withText("hello").withMedia(image).share();
        }
        else {
            CommonToast.createToast().ToastShow(2,"请先安装微信客户端!");
        }
    }
    //分享给朋友圈
    @OnClick(R.id.share_weixin_fre)
    void onShareClickfre(){
        if(isWeixinAvailable()){
            Bitmap bitmap = takeSharePicture();
            UMImage image = new UMImage(this,bitmap);
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText("hello").withMedia(image).share();
        }
        else {
            CommonToast.createToast().ToastShow(2,"请先安装微信客户端!");
        }
    }
    //分享到微信收藏
    @OnClick(R.id.share_weixin_fav)
    void onShareClickfav(){
        if(isWeixinAvailable()){
            Bitmap bitmap = takeSharePicture();
            UMImage image = new UMImage(this,bitmap);
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).withText("hello").withMedia(image).share();
        }
        else {
            CommonToast.createToast().ToastShow(2,"请先安装微信客户端!");
        }
    }
    //为QQ好友分享
    @OnClick(R.id.share_qq)
    void onShareClickqq(){
        if(isQQClientAvailable()){
            Bitmap bitmap = takeSharePicture();
            UMImage image = new UMImage(this,bitmap);
            new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withText("hello").withMedia(image).share();
        }
        else {
            CommonToast.createToast().ToastShow(2,"请先安装QQ客户端!");
        }
    }
    //为QQ空间分享
    @OnClick(R.id.share_qzone)
    void onShareClickqzone(){

        if(isQQClientAvailable()){
            Bitmap bitmap = takeSharePicture();
            UMImage image = new UMImage(this,bitmap);
            new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withText("hello").withMedia(image).share();
        }
        else {
            CommonToast.createToast().ToastShow(2,"请先安装QQ客户端!");
        }

    }

    // 隐藏标题栏和分享栏后把分享区域绘制成图片
    private Bitmap takeSharePicture(){
        // Using INVISIBLE rather than GONE keeps the space both bars take up, so nothing in the
        // layout moves; only their pixels are left out of the drawing.
        toolBar.setVisibility(View.INVISIBLE);
        shareWhere.setVisibility(View.INVISIBLE);
        // The bitmap takes shareView's current size, so the view must already be laid out, because
        // createBitmap rejects a width or height of 0. ARGB_4444 uses two bytes per pixel, so a
        // 1080×1500 card takes about 3.2 MB.
        Bitmap bitmap = Bitmap.createBitmap(shareView.getWidth(),shareView.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // draw runs synchronously, so the bars' INVISIBLE state takes effect in the picture even
        // though the screen is not redrawn before they are shown again.
        shareView.draw(canvas);
        // Back at once, as a share that stays in this app never reaches onRestart.
        toolBar.setVisibility(View.VISIBLE);
        shareWhere.setVisibility(View.VISIBLE);

        return bitmap;
    }
    /**
     * Scans every installed package and returns true at the first one whose name exactly equals
     * the client's package. A null list or no match returns false.
     */
    public boolean isWeixinAvailable() {
        PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    public boolean isQQClientAvailable() {
        PackageManager packageManager = getPackageManager();// 获取packagemanager
        // Same full scan as isWeixinAvailable, matching a different package name.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

}
