/*
 * Edits one charging pile passed in as the serializable "charge" extra. The name field and photo
 * start from its pileName and pilePic, and tapping the photo opens the gallery. Submit hands the
 * pile id, the new name and any picked file to RentUtils.updateChargeMsg while a progress dialog
 * shows. A successful update toasts and closes; a failed one only dismisses the dialog and leaves
 * the form as it was.
 */
package com.mirelix.manager.ownerperinfo.charge;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.Charge;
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
 * 修改充电点: the charging pile it is given ("charge") gets a new name and, if one is picked, a new
 * photo.
 */
public class ChargeUpdateActivity extends ActivityBase {
    private EditText chargeName;
    private RouteImageView chargePic;
    /**
     * Null until a gallery pick succeeds, so submitting without picking passes null to the update.
     */
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_update);
        initToolbar("修改充电点");
        // The extra is required; a missing "charge" fails at the first field access below.
        final Charge charge = (Charge) getIntent().getSerializableExtra("charge");
        chargeName = (EditText) findViewById(R.id.park_name);
        chargePic = (RouteImageView) findViewById(R.id.park_store_img);
        chargeName.setText(charge.pileName);
        // Without a non-empty photo URL nothing is loaded and the view keeps its layout image.
        if (charge.pilePic != null && !charge.pilePic.isEmpty()) {
            Picasso.with(this).load(charge.pilePic).placeholder(R.mipmap.charge_default).into(chargePic);
        }
        chargePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openGallery(ChargeUpdateActivity.this, 1);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero length is rejected; a name made of spaces passes.
                if (chargeName.getText().toString().length() == 0) {
                    CommonToast.createToast().ToastShow(2, getString(R.string.NoChargeName));
                    return;
                }
                final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(ChargeUpdateActivity.this, "充电点修改中...", 0);
                loadingProgressDialog.show();
                // The name is read again at call time, and the callback dismisses the dialog on
                // both outcomes before it checks for success.
                RentUtils.updateChargeMsg(charge.pileId, chargeName.getText().toString(), imageFile, new RentUtils.UpdateChargeMsgCallback() {
                    @Override
                    public void updateChargeMsgCallback(boolean updateSuccess) {
                        loadingProgressDialog.dismiss();
                        if (updateSuccess) {
                            CommonToast.createToast().ToastShow(1, "充电点修改成功!");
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
                imageFile = file;
                // The picked file is decoded at full size for the preview; the same file is what
                // submit uploads.
                chargePic.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        });
    }
}
