/*
 * Lets an owner bind a vehicle by entering a plate number and an SN id and attaching a photo.
 * Tapping the photo area opens a bottom popup that starts the camera or the gallery through
 * EasyImage, and onActivityResult receives the picked file, decodes a downscaled bitmap and shows
 * it in carImg. Confirming checks both text fields, serializes the parameters to JSON, saves the
 * image shown in carImg to a file and uploads both in one call. The server's result code is then
 * reported with a toast.
 */
package com.mirelix.manager.ownerrent.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.BindCarParams;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.support.Constants;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.BitmapUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.LogUtils;
import com.mirelix.manager.utils.PersistUtils;

import java.io.File;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class BindCarActivity extends ActivityBase {
    @Bind(R.id.plate_num_txt)
    EditText plateNum;
    @Bind(R.id.snid_txt)
    EditText snId;
    @Bind(R.id.add_car_pic_layout)
    RelativeLayout addCar;
    @Bind(R.id.activity_bind_car)
    LinearLayout parentLayout;
    @Bind(R.id.car_img)
    ImageView carImg;
    /**
     * Holds the bitmap last decoded from a picked photo so that onDestroy can recycle it.
     */
    private Bitmap bitmap;
    private Uri imageUri;
    private boolean isAccountChanged;
    /**
     * Set by carImgSaveToLocal on each confirm and sent as the image part of the upload.
     */
    private File vehicleFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car);
        ButterKnife.bind(this);
        initToolbar("绑定车辆");

    }

    /**
     * The value 2 passes through the popup to EasyImage and comes back in the picker callbacks,
     * but onImagePicked here does not read it.
     */
    @OnClick(R.id.add_car_pic_layout)
    void addCarPic() {

        showPopWindow(2);

    }

    @OnClick(R.id.confirm_add)
    void addCarConfirm() {
        // An empty plate or SN field stops here with a toast; only zero length is checked, so text
        // made of spaces passes.
        if (plateNum.getText().toString().length() == 0 || snId.getText().toString().length() == 0) {
            CommonToast.createToast().ToastShow(2, "请输入正确信息!");
        } else {
            BindCarParams request = new BindCarParams();
            // The userId comes from the persisted current user, and snCpy is always sent as 1.
            request.userId = PersistUtils.getCurrentUser().getAccountId();
            request.snId = snId.getText().toString();
            request.plateNumber = plateNum.getText().toString();
            request.snCpy = 1;
            String resStr = RestClient.getGson().toJson(request);
            TypedString string = new TypedString(resStr);
            // The image is written to disk at confirm time from whatever carImg shows and is sent
            // with the MIME type string "vehicle" next to the JSON part.
            TypedFile file = new TypedFile("vehicle", carImgSaveToLocal());
            RestClient.getRestService().addNewCar(file,string, new Callback<RestResponse>() {
                @Override
                public void success(RestResponse restResponse, Response response) {
                    // Only an error code of "0" is inspected, and the string form of the data then
                    // picks the outcome: "1.0" shows success and closes the screen, "2.0" means
                    // another owner already bound the vehicle, and "3.0" means the plate is a
                    // duplicate. Any other value shows nothing.
                    if (restResponse.mErrorCode.equals("0")) {
                        if (restResponse.mData.toString().equals("1.0")) {
                            CommonToast.createToast().ToastShow(1, "绑定成功!");
                            BindCarActivity.this.finish();
                        } else if (restResponse.mData.toString().equals("2.0")) {
                            CommonToast.createToast().ToastShow(2, "车辆已被其他(她)车主绑定!");
                        } else if (restResponse.mData.toString().equals("3.0")) {
                            CommonToast.createToast().ToastShow(2, "车牌号重复!");
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or conversion failure shows a generic retry toast and leaves the
                    // screen open.
                    CommonToast.createToast().ToastShow(0, "网络异常，请稍后重试!");
                }
            });
        }
    }

    /**
     * Builds a full-width popup anchored to the bottom of parentLayout, which is focusable and
     * outside-touchable so that a tap elsewhere or the back key closes it.
     */
    private void showPopWindow(final int type) {
        final PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popwindows, null);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        Button btCam = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button btPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button btCancle = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        // Each choice starts its action, passing type on so the result callback gets it back, and
        // then dismisses the popup.
        btCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTakePhoto(type);
                popupWindow.dismiss();
            }
        });
        btPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPickFromGallery(type);
                popupWindow.dismiss();
            }
        });
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    private void clickTakePhoto(final int type) {
        // The camera path needs write access to external storage. With access already granted it
        // opens at once; otherwise Nammu asks and opens the camera on grant.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(this, type);
            // Marks the activity's own intent with APP_STATE set to IN_CAMERA_PHOTO while the
            // external picker is in front.
            getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
        } else {
            Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    EasyImage.openCamera(BindCarActivity.this, type);
                    getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());

                }

                @Override
                public void permissionRefused() {

                }
            });
        }
    }

    protected void clickPickFromGallery(final int type) {
        // The gallery path sets the same APP_STATE flag but does no permission check.
        getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
        EasyImage.openGallery(this, type);
    }

    /**
     * 调用相机或是相册的回调
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage matches the request code against its own camera and gallery requests and
        // dispatches to one of the three callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                    @Override
                    public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                        isAccountChanged = true;
                        imageUri = Uri.fromFile(file);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass reads only the image bounds into options and decodes no
                        // pixels, so the bitmap it returns is not used.
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.toString(), options);
                        int height = options.outHeight;
                        int width = options.outWidth;
                        options.inSampleSize = 1;
                        // 按宽度320等比缩放
                        int w = 320;
                        // The target height keeps the aspect ratio at width 320. For example, a
                        // 1280x960 photo gives h = 320*960/1280 = 240, hRatio = 1280/320 = 4 and
                        // vRatio = 960/240 = 4, so inSampleSize becomes 4.
                        int h = w * height / width;
                        int hRatio = options.outWidth / w;
                        int vRatio = options.outHeight / h;
                        //缩放的比例，其值表明缩放的倍数
                        options.inSampleSize = hRatio > vRatio ? hRatio : vRatio;
                        options.inJustDecodeBounds = false;     //设置重新加载图片
                        bitmap = BitmapFactory.decodeFile(file.toString(), options);
                        // Keeps the decoded bitmap for recycling in onDestroy and shows it, and
                        // the tag records the source file path.
                        BindCarActivity.this.bitmap = bitmap;
                        carImg.setImageBitmap(bitmap);
                        carImg.setTag(file.getAbsolutePath());
                        LogUtils.d("3333",file.getAbsolutePath());
                    }

                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                        super.onImagePickerError(e, source, type);
                    }


                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        //取消拍照时删除已拍的照片
                        super.onCanceled(source, type);
                        // Only a cancelled camera capture leaves a photo file behind, so only that
                        // source deletes one.
                        if (source == EasyImage.ImageSource.CAMERA) {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(BindCarActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                }
        );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收bitmap
        if (bitmap != null) {
            bitmap.recycle();
        }

    }

    //把当前显示的车辆图片保存为文件用于上传
    private File carImgSaveToLocal() {
        String END_IMG = "vehicle_end_img";
        // Casts the drawable in carImg to BitmapDrawable to get its bitmap and saves it through
        // BitmapUtils with the name vehicle_end_img. The resulting file is kept in vehicleFile and
        // returned.
        vehicleFile = BitmapUtils.saveBmpFile(((BitmapDrawable) carImg.getDrawable()).getBitmap(), END_IMG);
        return vehicleFile;
    }

}
