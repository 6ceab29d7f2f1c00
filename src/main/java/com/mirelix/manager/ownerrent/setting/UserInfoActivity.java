/*
 * Edits the current user's nickname and avatar. onCreate fills the nickname from the optional
 * "account" extra or, failing that, from the stored user; it always shows the stored mobile and
 * loads the extra's avatar URL if there is one. A gallery pick is kept in avatarFile and
 * previewed. Submit sends the nickname as a JSON string part together with the optional image,
 * then saves the server's nickname into the stored user and posts UpdateProfileEvent to EventBus
 * subscribers. PassengerInfoActivity reuses this behaviour unchanged.
 */
package com.mirelix.manager.ownerrent.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.event.UpdateProfileEvent;
import com.mirelix.manager.persistence.User;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.Account;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.rest.model.request.UpdatePassengerParams;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.PersistUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import de.greenrobot.event.EventBus;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * The manager's profile: the account it is given (null before the manager info has arrived). A new
 * nickname or avatar goes to the server.
 */
public class UserInfoActivity extends ActivityBase {
    private ImageView avatarImg;
    private EditText nickNameTxt;
    /**
     * Null until a picture is picked; while it is null, submit passes null for the image.
     */
    private File avatarFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initToolbar("个人信息");
        avatarImg = (ImageView) findViewById(R.id.avatar_img);
        nickNameTxt = (EditText) findViewById(R.id.nickname_txt);
        // A missing extras bundle or a missing key both give null, which falls back to the stored
        // user's nickname and leaves the default avatar.
        Account account = getIntent().getExtras() == null ? null : (Account) getIntent().getExtras().getSerializable("account");
        User user = PersistUtils.getCurrentUser();
        nickNameTxt.setText(account != null ? account.getNickName() : user.getNickName());
        ((TextView) findViewById(R.id.mobile_txt)).setText(user.getMobile());
        if (account != null && account.getAvatar() != null && !account.getAvatar().isEmpty()) {
            Picasso.with(this).load(account.getAvatar()).placeholder(R.drawable.head_icon).into(avatarImg);
        }
        avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request type 0 is handed to the EasyImage callbacks in onActivityResult.
                EasyImage.openGallery(UserInfoActivity.this, 0);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSubmit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage checks whether the result belongs to its own requests; a pick replaces any
        // earlier avatarFile, and an error only shows a toast.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                avatarFile = file;
                avatarImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                CommonToast.createToast().ToastShow(0, "图片获取失败!");
            }
        });
    }

    private void clickSubmit() {
        final User user = PersistUtils.getCurrentUser();
        UpdatePassengerParams params = new UpdatePassengerParams();
        params.accountId = String.valueOf(user.getAccountId());
        // The nickname is sent as typed, empty included; no check runs before the request.
        params.nickName = nickNameTxt.getText().toString();
        // The file is tagged image/jpg whatever format was picked.
        TypedFile avatar = avatarFile == null ? null : new TypedFile("image/jpg", avatarFile);
        RestClient.getRestService().updateProfile(avatar, new TypedString(RestClient.getGson().toJson(params)),
                new Callback<RestResponse>() {
                    @Override
                    public void success(RestResponse restResponse, Response response) {
                        if ("0".equals(restResponse.mErrorCode)) {
                            // mData is turned into an Account by a JSON round trip, and the stored
                            // user takes the nickname the server returned rather than the typed
                            // one.
                            Account account = RestClient.getGson().fromJson(RestClient.getGson().toJson(restResponse.mData), Account.class);
                            user.setNickName(account.getNickName());
                            // Saving happens before the event is posted, so a subscriber that
                            // reads the stored user sees the new nickname.
                            PersistUtils.saveCurrentUser(user);
                            // No avatar goes out as null: Picasso rejects an empty path.
                            EventBus.getDefault().post(new UpdateProfileEvent(account.getAvatar().isEmpty() ? null : account.getAvatar(), account.getNickName()));
                            CommonToast.createToast().ToastShow(1, "保存成功!");
                            finish();
                        } else {
                            // A code other than "0", or a network failure, keeps the screen and
                            // the picked file, so submit can be retried.
                            CommonToast.createToast().ToastShow(0, "保存失败!");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        CommonToast.createToast().ToastShow(0, "网络异常，请稍后重试!");
                    }
                });
    }
}
