/*
 * Edits one park passed in as the serializable "park" extra, in the same way as the charging-pile
 * editor. Name and photo start from getParkName and getParkPic, and a tap on the photo opens the
 * gallery. Submit sends the park id, the typed name and the picked file, if any, through
 * RentUtils.updateParkMsg while a progress dialog shows. Success toasts and finishes; failure just
 * closes the dialog.
 */
package com.mirelix.manager.ownerperinfo.park;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.response.ParkResponse;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.ui.view.LoadingProgressDialog;
import com.mirelix.manager.ui.view.RouteImageView;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * 修改停车场: the park it is given ("park") gets a new name and, if one is picked, a new photo.
 */
public class ParkUpdateActivity extends ActivityBase {
    private EditText parkName;
    private RouteImageView parkPic;
    /**
     * Stays null unless onActivityResult receives a picked image, and is passed to updateParkMsg
     * either way.
     */
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_update);
        initToolbar("修改停车场");
        // This extra is required: without "park" the getParkName call below throws.
        final ParkResponse park = (ParkResponse) getIntent().getSerializableExtra("park");
        parkName = (EditText) findViewById(R.id.park_name);
        parkPic = (RouteImageView) findViewById(R.id.park_store_img);
        parkName.setText(park.getParkName());
        // A null or empty photo URL skips Picasso, leaving the view's default image.
        if (park.getParkPic() != null && !park.getParkPic().isEmpty()) {
            Picasso.with(this).load(park.getParkPic()).placeholder(R.mipmap.park_default_squrt).into(parkPic);
        }
        parkPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openGallery(ParkUpdateActivity.this, 1);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is refused before any request is made; whitespace counts as a
                // name.
                if (parkName.getText().toString().length() == 0) {
                    CommonToast.createToast().ToastShow(2, getString(R.string.NoParkName));
                    return;
                }
                final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(ParkUpdateActivity.this, "停车场修改中...", 0);
                loadingProgressDialog.show();
                // getParkId and the current text are read when submit is tapped; the callback
                // dismisses the dialog whatever the result, and no toast is shown here on failure.
                RentUtils.updateParkMsg(park.getParkId(), parkName.getText().toString(), imageFile, new RentUtils.UpdateParkMsgCallback() {
                    @Override
                    public void updateParkMsg(boolean updateSuccess) {
                        loadingProgressDialog.dismiss();
                        if (updateSuccess) {
                            CommonToast.createToast().ToastShow(1, "停车场修改成功!");
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                // Keeps the file for the next submit and previews it by decoding it fully; a later
                // pick replaces the earlier one.
                imageFile = file;
                parkPic.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        });
    }
}
