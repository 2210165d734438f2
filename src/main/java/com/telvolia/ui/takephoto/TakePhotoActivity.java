/*
 * Runs a square camera capture screen, then an editing screen where the captured photo is framed,
 * snapshotted, uploaded and optionally shared. The surface callback opens the camera and, once
 * permission is granted, starts the preview; the shutter stores the JPEG bytes and the rotation
 * computed from the remembered device orientation, then the edit view is shown. Saving or sharing
 * snapshots the share layout to a file and uploads it, and the upload callback reports the photo
 * to the server and then either opens the share sheet or returns the photo URL to the caller as
 * the activity result. Frame images and the looping animation come from a request sent in
 * onCreate. The camera is released in onStop and reopened when the surface is created again.
 */
package com.telvolia.ui.takephoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.platform.CommonPlatform;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.share.ShareType;
import com.fenvolin.R;
import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.main.UploaderManager;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.PhotoFrames;
import com.telvolia.bean.PhotoShow;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.readUtil.ImageUtility;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.StringUtils;
import com.telvolia.ui.BaseActivity;
import com.telvolia.ui.dialogs.AlertDialog;
import com.telvolia.utils.event.TakePhotoEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for its own API requests, the preview surface, the JPEG capture and the
 * upload completion, so all of those callbacks land in this one instance and share its fields.
 */
public class TakePhotoActivity extends BaseActivity implements ApiResponseJsonListener, SurfaceHolder.Callback,
    Camera.PictureCallback, CompleteListener {
  private Bundle bundle;
  private SurfaceHolder mSurfaceHolder;
  private Camera mCamera;
  private boolean isLandscape;
  private long bookId;
  private long userId;
  private String mFlashMode;
  private int mCameraID;
  private CameraOrientationListener mOrientationListener;
  private SquareCameraPreview mPreviewView;
  private ImageParameters mImageParameters;
  /**
   * Static, so the last captured JPEG stays referenced across instances until the next capture
   * overwrites it; onPictureTaken writes it and showEditSafe reads it.
   */
  private static byte[] bitmapBytes;
  private RelativeLayout rl_take_photo;
  private RelativeLayout rl_editSafe;
  private RelativeLayout rlShareView;//UGC的view
  private ImageView ivShareFrame;//上层的边框
  /**
   * Downloaded animation frames keyed by URL; initAnim only runs once this map holds as many
   * entries as the URL array has elements.
   */
  private RelativeLayout rlChangeCamera; private final HashMap<String, Bitmap> bitmaps = new HashMap<>();
  private ImageView ivEidolon;
  // 0:已上传, 1:上传后分享
  private final SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
  /**
   * Clockwise degrees applied to the captured JPEG before display, set from getPhotoRotation when
   * the picture arrives.
   */
  private int rotation;
  private RecyclerView recyclerGallery;
  private LinearLayoutManager linearLayoutManager;
  private TextView tvReTakePhoto;//重拍
  private TextView tvSavePhoto;//保存
  private TextView tvShareAndSave;
  private LinearLayout llBottomItem;//画廊的区域
  private final List<PhotoFrames> photoFramesList = new ArrayList<>();
  private String titleShare;
  private String textShare;
  private TextView tvTextToast;
  /**
   * Empty until an upload completes; the save and share buttons and the back key use it to skip a
   * second upload.
   */
  public String photoUrl = "";
  /**
   * Built-in frames used by changeShareFrame when the server returned none; the position from the
   * gallery indexes this array directly.
   */
  int[] arrImages = new int[] { R.drawable.bookworm, R.drawable.beinghot, R.drawable.superreader, R.drawable.favorite };

  private AnimationDrawable eidolonAnim;

  //上传成功后，返回时需要回调父类
  private boolean isShareSuccess = false;

  /**
   * Set only after startPreview succeeds and cleared while a capture or restart is in progress, so
   * the shutter cannot call takePicture on a stopped or busy camera.
   */
  private boolean mIsSafeToTakePhoto = false;
  /**
   * Cleared by the first global-layout pass, after which initView reuses the cover width already
   * stored in mImageParameters.
   */
  private boolean first = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }

    // The caller's extras are kept for the whole lifetime because upload, reporting and sharing
    // read bookName, hurdleNo, activityId, isJRFun and coverUrl from them later.
    bundle = getIntent().getExtras();
    // Records whether the caller ran in landscape so finish and onDestroy can request landscape
    // again, since onResume forces portrait.
    isLandscape = bundle.getBoolean("orientation", false);
    bookId = bundle.getLong("bookId");
    userId = bundle.getLong("userId");
    // The front camera is the default; getFrontCameraID falls back to the back camera when the
    // device lacks one.
    mCameraID = getFrontCameraID();
    mFlashMode = CameraSettingPreferences.getCameraFlashMode(this);
    mImageParameters = new ImageParameters();
    setContentView(R.layout.activity_take_photo);

    // Asynchronous; the frame list and animation URLs arrive later in success, so the gallery may
    // still be empty if the user captures very quickly.
    ApiReader.getPhotoFrames(bookId, this);
    initView();
  }

  @Override
  protected void showSafeAreaUI() {
    RelativeLayout rlTopBar = findViewById(R.id.rl_take_photo_title);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlTopBar.getLayoutParams();
    // Grows the top bar by the height of safeRect so the title row stays below a cutout.
    params.height = getResources().getDimensionPixelSize(R.dimen.topbar_height) + safeRect.height();
    rlTopBar.setLayoutParams(params);
  }

  public void initView() {

    findViewById(R.id.btn_back_press).setOnClickListener(v -> finish());
    // getNotchParams is called only on Android 9 and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      getNotchParams(this);
    }

    rl_take_photo = (RelativeLayout) findViewById(R.id.rl_take_photo);
    mOrientationListener = new CameraOrientationListener(mContext);
    mPreviewView = (SquareCameraPreview) findViewById(R.id.camera_preview_view);
    ivEidolon = (ImageView) findViewById(R.id.img_eidolon_top);
    mPreviewView.getHolder().addCallback(this);
    ImageView iv_change_camera = (ImageView) findViewById(R.id.iv_change_camera);
    rlChangeCamera = (RelativeLayout) findViewById(R.id.rl_change_camera);
    // Switching cameras releases the open one and reopens by the new ID, so the preview must be
    // fully restarted rather than just re-pointed.
    iv_change_camera.setOnClickListener((l) -> {
      if (mCameraID == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        mCameraID = getBackCameraID();
      } else {
        mCameraID = getFrontCameraID();
      }
      restartPreview();
    });
    ImageView iv_capture = (ImageView) findViewById(R.id.capture_image_button);
    iv_capture.setOnClickListener(v -> takePicture());
    initEditSafeView();
    showTakePhoto();
    // Usually has no effect here because eidolonAnim is built only after the frame images
    // download; initAnim starts it then.
    runAnimDrawable(getEidolonAnim());
    final View topCoverView = findViewById(R.id.cover_top_view);
    final View btnCoverView = findViewById(R.id.cover_bottom_view);
    mImageParameters.mIsPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    // The preview's real size is only known after layout, so on the first pass a one-shot listener
    // measures it and starts the cover animation.
    if (first) {
      mPreviewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          DebugLog.d("");
          first = false;
          mImageParameters.mPreviewWidth = mPreviewView.getWidth();
          mImageParameters.mPreviewHeight = mPreviewView.getHeight();
          mImageParameters.mCoverWidth = mImageParameters.calculateCoverWidthHeight();
          mImageParameters.mCoverHeight = mImageParameters.mCoverWidth;
          resizeTopAndBtmCover(topCoverView, btnCoverView);
          // Removed after one run so later layout passes do not restart the cover animation or
          // overwrite the measured sizes.
          mPreviewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      });
    } else {
      // On later passes the stored cover width is applied directly without animating.
      topCoverView.getLayoutParams().width = mImageParameters.mCoverWidth;
      btnCoverView.getLayoutParams().width = mImageParameters.mCoverWidth;
    }
  }

  private void initEditSafeView() {
    rl_editSafe = (RelativeLayout) findViewById(R.id.rl_editSafe);
    // Resets the uploaded and share flags whenever the edit view is set up.
    sparseBooleanArray.clear();
    recyclerGallery = (RecyclerView) findViewById(R.id.rv_bottom_gallery);
    linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerGallery.setLayoutManager(linearLayoutManager);
    llBottomItem = (LinearLayout) findViewById(R.id.ll_bottom_item);

    rlShareView = (RelativeLayout) findViewById(R.id.rl_photo_share);
    ivShareFrame = (ImageView) findViewById(R.id.iv_share_frame);
    tvReTakePhoto = (TextView) findViewById(R.id.tv_take_photo);
    tvReTakePhoto.setOnClickListener(v -> {
      showTakePhoto();
      restartPreview();
    });
    tvSavePhoto = (TextView) findViewById(R.id.save_photo);
    tvSavePhoto.setOnClickListener(v -> {
      // Uploads only when the current composition has not been uploaded yet; otherwise the
      // existing URL is returned to the caller right away.
      if (!sparseBooleanArray.get(0, false)) {
        changeBtnState(false);
        savePicture(false);
      } else {
        returnToReader(false, photoUrl);
      }
    });
    tvShareAndSave = (TextView) findViewById(R.id.share_photo);
    tvShareAndSave.setOnClickListener(v -> {
      // Shares the existing URL when the current composition is already uploaded; otherwise
      // uploads first with key 1 set to true so result opens the share sheet afterwards.
      if (sparseBooleanArray.get(0, false) && !TextUtils.isEmpty(photoUrl)) {
        shareRecordToThird(photoUrl);
      } else {
        changeBtnState(false);
        savePicture(true);
      }
    });
    tvTextToast = (TextView) findViewById(R.id.tv_text_toast);
  }

  private void changeShareFrame(int position) {
    ivShareFrame.setVisibility(View.VISIBLE);
    // Any frame change invalidates the previous upload, so the next save or share uploads a new
    // snapshot.
    sparseBooleanArray.put(0, false);
    sparseBooleanArray.put(2, false);
    // With no frames from the server the local drawables are shown; otherwise the frame image is
    // loaded from its URL.
    if (photoFramesList == null || photoFramesList.isEmpty()) {
      ivShareFrame.setImageResource(arrImages[position]);
    } else {
      PhotoFrames photoFrames = photoFramesList.get(position);
      ImageLoaderManager.getLoader()
          .displayNetImage(ivShareFrame, photoFrames.getUrl(), ILoader.Options.defaultOptions());
    }
  }

  /**
   * Decodes a downsampled bitmap from the JPEG bytes. When rotation is nonzero, a rotation
   * followed by a horizontal flip (front camera only) is applied by copying into a new bitmap, and
   * the decoded one is recycled. A null byte array leaves the view unchanged.
   */
  private void rotatePicture(int rotation, byte[] data, boolean needMirror, ImageView imageView) {
    if (data == null) {
      return;
    }
    Bitmap bitmap = ImageUtility.decodeSampledBitmapFromByte(mContext, data);
    if (rotation != 0) {
      Matrix matrix = new Matrix();
      matrix.postRotate(rotation);
      if (needMirror) {
        matrix.postScale(-1, 1);
      }
      Bitmap rotatedBitmap =
          Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
      bitmap.recycle();
      bitmap = rotatedBitmap;
    }
    imageView.setImageBitmap(bitmap);
  }

  /**
   * Snapshots the composed share layout with a factor of 0.5, writes it to a file, then uploads
   * it. The buttons have already been disabled by the caller; without a network they are
   * re-enabled and a toast is shown instead.
   */
  private void savePicture(boolean isShare) {
    String fName = ImageUtility.savePicture(mContext,
        ImageUtility.shotView(rlShareView, 0.5f));
    if (TDevice.isNetworkConnected(mContext)) {
      tvTextToast.setVisibility(View.VISIBLE);
      // Records whether the upload should end in sharing; result reads this key.
      sparseBooleanArray.put(1, isShare);
      // Remote path is /ugc/picture/<userId>/<bookId> and the name is the current epoch
      // milliseconds plus .png, e.g. 1700000000000.png.
      uploadPic(fName, "/ugc/picture/" + userId +
          "/" + bookId, System.currentTimeMillis() + ".png");
    } else {
      changeBtnState(true);
      ToastUtils.showToast(mContext, R.string.pull_to_refresh_network_error, ToastUtils.SHORT);
    }
  }

  private void uploadPic(String mSelectPath, String basePath, String fileNames) {
    try {
      // Completion arrives in result with this activity as the listener; a synchronous exception
      // here restores the buttons and hides the progress text.
      UploaderManager.upload(new File(mSelectPath), basePath, fileNames, this, "");
    } catch (Exception e) {
      changeBtnState(true);
      tvTextToast.setVisibility(View.INVISIBLE);
      e.printStackTrace();
    }
  }

  @Override
  public void result(final boolean isComplete, final String result, final String key, final int requestId) {
    runOnUiThread(() -> {
      if (isComplete) {
        try {
          setIsShareSuccess(true);
          DebugLog.d("----------" + result);
          photoUrl = ConfigUtils.getAvatarUrl(result);
          String photoList = StringUtils.getPhotoList(result, bundle.getInt("hurdleNo"), bookId);
          ApiReader.taskToServer(bundle.getInt("activityId", 0), photoList, this);
          // A missing key 1 counts as true, so only an explicit false from the save button skips
          // sharing.
          if (sparseBooleanArray.size() > 0 && sparseBooleanArray.get(1, true)) {
            shareRecordToThird(photoUrl);
          } else {
            returnToReader(false, photoUrl);
          }
          // Marks the composition as uploaded so the buttons reuse photoUrl.
          sparseBooleanArray.put(0, true);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Runs even after returnToReader has called finish, which only affects views of a finishing
      // activity.
      changeBtnState(true);
      tvTextToast.setVisibility(View.INVISIBLE);
    });
  }

  @Override
  public void success(ApiResponseData resp) {

    // PHOTO_FRAMES carries the frame list and animation URLs requested in onCreate; PHOTO_TOSERVER
    // only logs the task report sent after an upload.
    if (resp.getRquestType() == ApiConstans.PHOTO_TOSERVER) {
      DebugLog.d("-----------通知服务器 ,保存图片到Upai的地址----success");
    }
    if (resp.getRquestType() == ApiConstans.PHOTO_FRAMES) {
      if (resp.getRetinfo() != null) {
        String frames = resp.getRetinfo().toString();
        DebugLog.d("----------" + frames);
        PhotoShow photoShow = JsonUtils.parseData(frames, "data", PhotoShow.class);

        if (photoShow != null) {
          photoFramesList.addAll(photoShow.frames);
          loadEidolonImageOnLine(photoShow.photographs);
        }
      }
    }
  }

  @Override
  public void error(ApiResponseData resp) {
    if (resp.getRquestType() == ApiConstans.PHOTO_TOSERVER) {
      DebugLog.d("-----------通知服务器 ,保存图片到Upai的地址----error");
    }
  }

  /**
   * Builds web-type share parameters whose image is the uploaded photo and whose link comes from
   * getShareContent, and opens the share sheet with any extra platforms.
   */
  private void shareRecordToThird(String photoUrl) {

    // Called for its side effect of filling titleShare and textShare; it is called again below for
    // the URL.
    getShareContent();
    List<CommonPlatform> commonPlatforms = new ArrayList<>();
    // Adds an in-app "discover" target when the caller marked the book as isJRFun or passed a
    // positive hurdleNo.
    if (bundle.getBoolean("isJRFun", false) || bundle.getInt("hurdleNo", 0) > 0) {
      Bitmap bitmapDisc = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon_discover);
      CommonPlatform plusPlatform = new CommonPlatform();
      plusPlatform.setPlatform("discover");
      plusPlatform.setName("发现");
      plusPlatform.setBitmap(bitmapDisc);
      commonPlatforms.add(plusPlatform);
    }
    ShareParams shareParams = new ShareParams();
    shareParams.setWebUrl(getShareContent());
    shareParams.setTitle(titleShare);
    shareParams.setText(textShare);
    shareParams.setImageUrl(photoUrl);
    shareParams.setShareType(ShareType.TYPE_WEB);

    ShareSDK.share(mContext, shareParams, new ShareCallback() {
      @Override
      public void success() {
        DebugLog.d("分享成功");
      }

      @Override
      public void cancel() {
      }

      @Override
      public void failed() {
      }
    }, commonPlatforms, params -> {
      if (TextUtils.equals("discover", params.getSharePlatform())) {
        DebugLog.d("params:" + params);
        shareRecordPlatformClick();
      }
    });
  }

  /**
   * Fills the share title and text from the account nickname and book name, and returns the share
   * URL built from user, book and activity IDs.
   */
  private String getShareContent() {
    String nickName;
    try {
      UInfo info = UserManager.newInstance().getAccountUser().getUinfo();

      nickName = info.getNickname();

      if (TextUtils.isEmpty(nickName)) {
        // A blank nickname is replaced with user_ followed by the QR code field; any failure
        // reading the account leaves the nickname empty.
        nickName = "user_" + info.getQrcode();
      }
    } catch (Exception e) {
      e.printStackTrace();
      nickName = "";
    }

    titleShare = "<" + nickName + ">阅读的故事书";
    textShare = "<" + nickName + ">读过的故事书<" + bundle.getString("bookName") + ">,快来看看吧!";

    return ApiConstans.getShareUrlForPhoto(userId, bookId,
        bundle.getInt("activityId", 0));
  }

  /**
   * Reports the in-app share and shows the confirmation dialog only when that request succeeds.
   */
  private void shareRecordPlatformClick() {
    ApiReader.sharePhoto(bundle.getInt("hurdleNo"),
        bundle.getInt("activityId", 0), bookId, new ApiResponseJsonListener() {
          @Override
          public void success(ApiResponseData resp) {

            showShareDialog();
          }

          @Override
          public void error(ApiResponseData resp) {

          }
        });

    // The reward response is delivered to this activity's success, which ignores request types
    // other than PHOTO_TOSERVER and PHOTO_FRAMES.
    com.telvolia.dataApi.ApiReader.getRewardAction("reading_112", "Discover", this);
  }

  /**
   * Both buttons store the share-photo flag; only the positive one returns to the caller, with
   * toExplore set to true.
   */
  private void showShareDialog() {
    new AlertDialog(this).builder()
        .setMsg(getString(R.string.audio_share_content))
        .setCancelable(true)
        .setPositiveButton(getString(R.string.audio_share_ok), v -> {
          PreferenceUtils.saveSharePhoto(mContext, 1);
          returnToReader(true, photoUrl);
        })
        .setNegativeButton(getString(R.string.audio_share_cancel), v -> {
          PreferenceUtils.saveSharePhoto(mContext, 1);
        })
        .show();
  }

  /**
   * Disabling all three buttons while uploading keeps a second tap from starting a parallel
   * upload.
   */
  private  void changeBtnState(boolean isEnable) {
    tvSavePhoto.setEnabled(isEnable);
    tvReTakePhoto.setEnabled(isEnable);
    tvShareAndSave.setEnabled(isEnable);

  }

  /**
   * Switches to the camera layout and hides the share button, which showEditSafe shows again
   * depending on configuration.
   */
  private void showTakePhoto() {
    rl_take_photo.setVisibility(View.VISIBLE);
    rl_editSafe.setVisibility(View.INVISIBLE);
    View photoShare = findViewById(R.id.iv_share_eidolon);
    photoShare.setVisibility(View.INVISIBLE);

    tvShareAndSave.setVisibility(View.INVISIBLE);
  }

  /**
   * Switches to the edit layout. It shows the current animation frame, the book cover, the rotated
   * and possibly mirrored photo and the frame gallery, and hides the share button when
   * configuration blocks sharing.
   */
  private void showEditSafe() {
    rl_take_photo.setVisibility(View.INVISIBLE);
    recyclerGallery.setVisibility(View.INVISIBLE);
    ImageView photoShare = (ImageView) findViewById(R.id.iv_share_eidolon);
    AnimationDrawable anim = getEidolonAnim();
    if (anim != null) {
      // The share image gets the animation's current frame as a still drawable, while the
      // animation keeps running.
      photoShare.setImageDrawable(anim.getCurrent());
      photoShare.setVisibility(View.VISIBLE);
      anim.run();
    }
    ImageView imageView = findViewById(R.id.cover_view);
    ImageLoaderManager.getLoader()
        .displayLocalImage(imageView, bundle.getString("coverUrl"),
            new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));

    makeScreenSizeToloadUI();
    if (ConfigManager.shieldForClassFunction(mContext) || !ConfigManager.showShare(mContext)) {
      tvShareAndSave.setVisibility(View.GONE);
    } else {
      tvShareAndSave.setVisibility(View.VISIBLE);
    }

    ImageView imgPhotoUser = (ImageView) findViewById(R.id.iv_photo_user);
    boolean needMirror = mCameraID == Camera.CameraInfo.CAMERA_FACING_FRONT;
    // Only front-camera shots are mirrored, matching the mirrored preview.
    rotatePicture(rotation, bitmapBytes, needMirror, imgPhotoUser);

    PhotoFrameAdapter photoFrameAdapter = new PhotoFrameAdapter(photoFramesList);
    recyclerGallery.setAdapter(photoFrameAdapter);
    // Starts the gallery at item 1 offset by dp_90 so the neighbouring frames stay visible.
    linearLayoutManager.scrollToPositionWithOffset(1,
        getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_90));
    photoFrameAdapter.setOnItemClickListener((itemView, position) -> changeShareFrame(position));
    // The gallery appears 200 ms after being hidden, giving the new adapter and scroll position
    // time to apply first.
    recyclerGallery.postDelayed(() -> recyclerGallery.setVisibility(View.VISIBLE), 200);
  }

  /**
   * Splits the leftover vertical space equally between the spacer above the gallery and the top
   * spacer, and only then shows the edit layout. It depends on rlShareView and llBottomItem having
   * been laid out already, because their current heights are read.
   */
  private void makeScreenSizeToloadUI() {
    int ugcSize = rlShareView.getHeight();
    final int bottomItem = llBottomItem.getHeight();
    int topBar = (int) getResources().getDimension(R.dimen.topbar_height);
    View bottomGallery = findViewById(R.id.view_top_gallery);
    View btnCoverView = findViewById(R.id.topView);
    // One gallery row is taken as a third of the screen width plus 60 px.
    int itemH = (getResources().getDisplayMetrics().widthPixels / 3) + 60;
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // Example: 1080x2340 screen, share view 1080, topbar 144, bottom row 300; itemH = 360 + 60 =
    // 420, surplus = 2340 - 1080 - 420 - 144 - 300 = 396, so each spacer gets 198 px. A negative
    // result is clamped to 0.
    int surplus = metrics.heightPixels - ugcSize - itemH - topBar - bottomItem;
    surplus = Math.max(surplus, 0);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomGallery.getLayoutParams();
    params.height = surplus / 2;
    bottomGallery.setLayoutParams(params);
    btnCoverView.getLayoutParams().height = params.height;
    rl_editSafe.setVisibility(View.VISIBLE);
  }

  /**
   * Animates both covers over 800 ms to the size in mImageParameters; the camera-switch control
   * appears only when the bottom cover's animation ends.
   */
  private void resizeTopAndBtmCover(View topCoverView, View btnCoverView) {
    DebugLog.d("");
    ResizeAnimation topResize = new ResizeAnimation(topCoverView, mImageParameters);
    topResize.setDuration(800);
    topResize.setInterpolator(new AccelerateDecelerateInterpolator());
    topCoverView.startAnimation(topResize);
    ResizeAnimation btmResize = new ResizeAnimation(btnCoverView, mImageParameters);
    btmResize.setDuration(800);
    btmResize.setInterpolator(new AccelerateDecelerateInterpolator());
    btmResize.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        rlChangeCamera.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    btnCoverView.startAnimation(btmResize);
  }

  /**
   * Returns the front-facing constant when the device reports a front camera feature, otherwise
   * the back-facing one.
   */
  private int getFrontCameraID() {
    PackageManager pm = getPackageManager();
    return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) ? Camera.CameraInfo.CAMERA_FACING_FRONT
        : getBackCameraID();
  }

  private int getBackCameraID() {
    return Camera.CameraInfo.CAMERA_FACING_BACK;
  }

  /**
   * Open failures are only logged and leave mCamera unchanged, so callers must check mCamera for
   * null afterwards.
   */
  private void getCamera(int cameraID) {
    try {
      mCamera = Camera.open(cameraID);
      mPreviewView.setCamera(mCamera);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Release has to come before reopening because the old Camera API allows only one open client
   * per camera.
   */
  private void restartPreview() {
    if (mCamera != null) {
      stopCameraPreview();
      mCamera.release();
      mCamera = null;
    }
    getCamera(mCameraID);
    startCameraPreview();
  }

  /**
   * Asks for camera permission with the given rationale texts; openCamera runs from the permission
   * callback.
   */
  private void startCameraPreview() {
    PermissionUIUtils.requestPermission(TakePhotoActivity.this, "开启摄像头权限", "开启摄像头权限才能使用拍照功能",
        "开启摄像头权限才能使用拍照功能，请前往“设置-应用管理”，允许Bookly使用相机权限", "在设置－应用－Bookly－权限中开启相机权限，才能正常使用拍照功能",
        aBoolean -> openCamera(), Manifest.permission_group.CAMERA);
  }

  /**
   * Sets orientation and parameters before attaching the preview. It relies on surfaceCreated
   * having stored mSurfaceHolder, and enables the shutter only after startPreview returns.
   */
  private void openCamera() {
    determineDisplayOrientation();
    setupCamera();

    if (mCamera == null) {
      Toast.makeText(mContext, R.string.failed_open_camera, Toast.LENGTH_LONG).show();
    } else {
      try {
        // An IOException here leaves the shutter disabled.
        mCamera.setPreviewDisplay(mSurfaceHolder);
        mCamera.startPreview();
        setSafeToTakePhoto(true);
        setCameraFocusReady(true);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Disables the shutter and focus before stopping so no capture starts on a stopped preview; the
   * caller still has to release the camera.
   */
  private void stopCameraPreview() {
    setSafeToTakePhoto(false);
    setCameraFocusReady(false);
    mCamera.stopPreview();
    mPreviewView.setCamera(null);
  }

  private void setSafeToTakePhoto(boolean isSafeToTakePhoto) {
    mIsSafeToTakePhoto = isSafeToTakePhoto;
  }

  private void setCameraFocusReady(boolean isFocusReady) {
    if (this.mPreviewView != null) {
      this.mPreviewView.setIsFocusReady(isFocusReady);
    }
  }

  /**
   * Computes the preview rotation from the camera mount angle and the current display rotation,
   * and stores both values in mImageParameters for the preview and layout.
   */
  private void determineDisplayOrientation() {
    try {
      Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
      Camera.getCameraInfo(mCameraID, cameraInfo);

      // Clockwise rotation needed to align the window display to the natural position
      int rotation = getWindowManager().getDefaultDisplay().getRotation();
      int degrees = 0;
      switch (rotation) {
        case Surface.ROTATION_0: {
          degrees = 0;
          break;
        }
        case Surface.ROTATION_90: {
          degrees = 90;
          break;
        }
        case Surface.ROTATION_180: {
          degrees = 180;
          break;
        }
        case Surface.ROTATION_270: {
          degrees = 270;
          break;
        }
      }

      int displayOrientation;

      // CameraInfo.Orientation is the angle relative to the natural position of the device
      // in clockwise rotation (angle that is rotated clockwise from the natural position)
      if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        // Orientation is angle of rotation when facing the camera for
        // the camera image to match the natural orientation of the device
        displayOrientation = (cameraInfo.orientation + degrees) % 360;
        // The front camera is mirrored, so the sum is inverted. Example: mount 270 with display
        // rotation 0 gives 270, then (360 - 270) % 360 = 90.
        displayOrientation = (360 - displayOrientation) % 360;
      } else {
        // Back camera example: mount 90 with display rotation 90 gives (90 - 90 + 360) % 360 = 0.
        displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
      }
      if (mImageParameters == null) {
        return;
      }
      mImageParameters.mDisplayOrientation = displayOrientation;
      mImageParameters.mLayoutOrientation = degrees;
      mPreviewView.setDisplayOrientation(displayOrientation, cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

      if (mCamera != null) {
        mCamera.setDisplayOrientation(mImageParameters.mDisplayOrientation);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the camera if needed and applies the chosen preview and picture sizes, continuous focus
   * when supported, and the saved flash mode only if the camera supports it.
   */
  private void setupCamera() {
    if (mCamera == null) {
      getCamera(mCameraID);
    }

    if (mCamera != null) {
      Camera.Parameters parameters = mCamera.getParameters();
      Camera.Size previewSize = determineBestPreviewSize(parameters);
      Camera.Size pictureSize = determineBestPictureSize(parameters);

      parameters.setPreviewSize(previewSize.width, previewSize.height);
      parameters.setPictureSize(pictureSize.width, pictureSize.height);

      if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
      }

      // Set flash if available
      List<String> flashModes = parameters.getSupportedFlashModes();
      if (flashModes != null && flashModes.contains(mFlashMode)) {
        parameters.setFlashMode(mFlashMode);
      }

      mCamera.setParameters(parameters);
    }
  }

  private Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
    return determineBestSize(parameters.getSupportedPreviewSizes());
  }

  private Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
    return determineBestSize(parameters.getSupportedPictureSizes());
  }

  /**
   * Picks the widest size whose integer-divided width and height match a 4:3 shape, and falls back
   * to the last listed size when none match. An empty list throws.
   */
  private Camera.Size determineBestSize(List<Camera.Size> sizes) {
    Camera.Size bestSize = null;
    for (Camera.Size currentSize : sizes) {
      // Integer division makes this approximate. Example: 1920x1440 gives 480 and 480, a match;
      // 1920x1080 gives 480 and 360, no match.
      boolean isDesiredRatio = (currentSize.width / 4) == (currentSize.height / 3);
      boolean isBetterSize = (bestSize == null) || currentSize.width > bestSize.width;
      if (isDesiredRatio && isBetterSize) {
        bestSize = currentSize;
      }
    }

    if (bestSize == null) {
      DebugLog.d("cannot find the best camera size");
      return sizes.get(sizes.size() - 1);
    }

    return bestSize;
  }

  private void takePicture() {
    try {
      if (mIsSafeToTakePhoto) {
        // The event is posted before the capture starts, whether or not the capture then succeeds.
        EventBus.getDefault().post(new TakePhotoEvent(TakePhotoEvent.SUCCESS));
        setSafeToTakePhoto(false);
        // Remember the orientation for the JPEG callback
        mOrientationListener.rememberOrientation();
        // Only the JPEG callback is given, so onPictureTaken receives compressed data; the preview
        // stops after capture until restartPreview runs.
        mCamera.takePicture(null, null, null, this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the URL and the toExplore flag as RESULT_OK, to the parent activity when there is one,
   * then finishes.
   */
  public void returnToReader(boolean toExplore, String photoUrl) {
    Intent intent = new Intent();
    intent.putExtra("toExplore", toExplore);
    intent.putExtra("photoUrl", photoUrl);
    if (getParent() == null) {
      setResult(RESULT_OK, intent);
    } else {
      getParent().setResult(RESULT_OK, intent);
    }
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // On Android 8.1 and later the caller's landscape orientation is requested again as this
    // screen goes away.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      DebugLog.d("isLandscape:" + isLandscape);
      if (isLandscape) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    }
  }

  @Override
  protected void onResume() {
    // Portrait is requested before super.onResume so the camera screen always lays out in
    // portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.onResume();
    mOrientationListener.enable();
    if (!TDevice.isPhone(this)) {
      StatusBarUtil.hideBottomUIMenu(this);
    }
  }

  @Override
  public void onStop() {
    // Releasing the camera here lets other apps use it while this screen is hidden; surfaceCreated
    // reopens it on return.
    mOrientationListener.disable();
    // stop the preview
    if (mCamera != null) {
      stopCameraPreview();
      mCamera.release();
      mCamera = null;
    }
    CameraSettingPreferences.saveCameraFlashMode(this, mFlashMode);
    super.onStop();
  }

  /**
   * The holder is stored for openCamera; getCamera and startCameraPreview may open the camera
   * twice in a row, in which case the second open fails and is only logged.
   */
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    mSurfaceHolder = holder;
    getCamera(mCameraID);
    startCameraPreview();
  }

  @Override
  public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
  }

  /**
   * The rotation is computed from the orientation remembered at the shutter press, not the current
   * one. The shutter is re-enabled even though the preview has stopped.
   */
  @Override
  public void onPictureTaken(byte[] data, Camera camera) {
    rotation = getPhotoRotation();
    bitmapBytes = data;

    showEditSafe();
    setSafeToTakePhoto(true);
  }

  /**
   * Turns the remembered device orientation into the clockwise rotation the JPEG needs.
   */
  private int getPhotoRotation() {
    int rotation;
    int orientation = mOrientationListener.getRememberedNormalOrientation();
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(mCameraID, info);
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // Front camera example: mount 270, device at 90 gives (270 - 90 + 360) % 360 = 180.
      rotation = (info.orientation - orientation + 360) % 360;
    } else {
      // Back camera example: mount 90, device at 90 gives (90 + 90) % 360 = 180.
      rotation = (info.orientation + orientation) % 360;
    }
    return rotation;
  }

  private void runAnimDrawable(AnimationDrawable anim) {
    if (null != anim) {
      ivEidolon.setImageDrawable(anim);
      ivEidolon.setVisibility(View.VISIBLE);
      anim.run();
    }
  }

  @Override
  public void finish() {
    super.finish();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      DebugLog.d("isLandscape:" + isLandscape);
      if (isLandscape) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (isShareSuccess) {
      returnToReader(false, photoUrl);
    } else {
      super.onBackPressed();
    }
  }

  public void setIsShareSuccess(boolean isShareSuccess) {
    this.isShareSuccess = isShareSuccess;
  }

  /**
   * Preloads every animation frame URL with Glide; each successful load stores its bitmap and
   * checks whether all frames have arrived.
   */
  private void loadEidolonImageOnLine(final String[] photographs) {
    if (photographs != null) {
      for (final String url : photographs) {
        Glide.with(getApplicationContext())
            .load(url)
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                  boolean isFirstResource) {
                // A failed frame is never added to the map, so the count never reaches the array
                // length and no animation is built. A URL that appears twice has the same effect.
                return false;
              }

              @SuppressLint("CheckResult")
              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                  DataSource dataSource, boolean isFirstResource) {
                bitmaps.put(url, BitmapUtils.drawableToBitmap(resource));
                sendLoadingSuccessMsg(bitmaps, photographs);
                // Returning true tells Glide the resource has been consumed here, so no target is
                // updated.
                return true;
              }
            })
            .preload();
      }
    }
  }

  private void sendLoadingSuccessMsg(HashMap<String, Bitmap> bitmaps, String[] photographs) {
    if (bitmaps.size() == photographs.length) {
      initAnim(bitmaps, photographs);
    }
  }

  /**
   * Builds a looping animation with one 500 ms frame per URL in array order and starts it on the
   * top image.
   */
  private void initAnim(HashMap<String, Bitmap> bitmaps, String[] photographs) {
    eidolonAnim = new AnimationDrawable();
    for (String s : photographs) {
      final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmaps.get(s));
      eidolonAnim.addFrame(drawable, 500);
    }
    eidolonAnim.setOneShot(false);
    ivEidolon.setImageDrawable(eidolonAnim);
    ivEidolon.setVisibility(View.VISIBLE);
    eidolonAnim.run();
  }

  public AnimationDrawable getEidolonAnim() {
    return eidolonAnim;
  }

  /**
   * Tracks the device orientation snapped to 0, 90, 180 or 270 so the capture can use the angle
   * that held at the shutter press.
   */
  private static class CameraOrientationListener extends OrientationEventListener {
    private int mCurrentNormalizedOrientation;
    private int mRememberedNormalOrientation;

    public CameraOrientationListener(Context context) {
      super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onOrientationChanged(int orientation) {
      if (orientation != ORIENTATION_UNKNOWN) {
        // Unknown readings, such as a device lying flat, keep the last known orientation.
        mCurrentNormalizedOrientation = normalize(orientation);
      }
    }

    /**
     * @param degrees Amount of clockwise rotation from the device's natural position
     * @return Normalized degrees to just 0, 90, 180, 270
     */
    private int normalize(int degrees) {
      // Each quadrant spans 45 degrees on either side of its angle. Example: 50 becomes 90, 350
      // becomes 0 and 300 becomes 270.
      if (degrees > 315 || degrees <= 45) {
        return 0;
      }

      if (degrees > 45 && degrees <= 135) {
        return 90;
      }

      if (degrees > 135 && degrees <= 225) {
        return 180;
      }

      return 270;
    }

    /**
     * Called just before takePicture so that later sensor changes do not affect the rotation of
     * this shot.
     */
    public void rememberOrientation() {
      mRememberedNormalOrientation = mCurrentNormalizedOrientation;
    }

    /**
     * Returns the orientation stored by rememberOrientation when the shutter was pressed.
     */
    public int getRememberedNormalOrientation() {
      return mRememberedNormalOrientation;
    }
  }
}
