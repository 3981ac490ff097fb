/*
 * Lets an activity pick an image from the camera or the gallery. It downscales the image, rotates
 * it by its EXIF orientation, and writes it as a JPEG into a folder under the app's external
 * Pictures files directory, then reports the path or an error to a PhotoListener. The hosting
 * activity drives it: it calls start(), then forwards onRequestPermissionsResult, onActivityResult
 * and onSaveInstanceState. The flow goes from start through checkStoragePermission and showOptions
 * to openCamera (after checkCameraPermission) or openGallery, and the result ends in saveBitmap.
 * Two flows share the code. The main flow uses request codes 200, 201, 2000 and 2001 and
 * absolutePhotoPath. The icon flow, chosen by separateRequests, uses 300, 301, 5000 and 5001 and
 * iconAbsolutePath. Subclasses supply only getTitle.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import addquestion.BaseTranslatedActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.screens.DocumentActionsView;
import app.util.AppLogger;
import app.util2.FilePathUtils;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.ProviderException;
import java.util.Calendar;

public abstract class PhotoManager {

    /**
     * Chooser labels. Index 0 opens the gallery and index 1 the camera, matching the switch in
     * showOptions.
     */
    public CharSequence[] options;
    public Activity activity;
    public PhotoListener listener;
    /**
     * Output path of the main flow, set by openCamera before launch. onActivityResult reads it,
     * then stores back the path it passed on.
     */
    public String absolutePhotoPath; //Variable para hacer el init de la foto
    public String iconAbsolutePath; //Variable para hacer el init del icono
    /**
     * Cached by getGalleryDir on first use.
     */
    public File galleryDir;
    /**
     * galleryOnly and cameraOnly skip the chooser in showOptions; if both are set, the camera
     * wins. separateRequests moves every request code and the path slot to the icon flow.
     */
    public boolean galleryOnly;
    public boolean cameraOnly;
    public boolean separateRequests;
    /** The source and flow that start() uses, as set by the caller before it. */
    public boolean fromCamera, fromGallery, iconMode;
    /** Set for a retry: start() then asks the source that the last pick used again. */
    public boolean retryRequested;
    /**
     * Read in the constructor. From target N up the camera gets a FileProvider URI, and below N a
     * plain file URI.
     */
    public int targetSdk;
    /**
     * Bundle keys shared by onSaveInstanceState and the constructor.
     */
    private static final String KEY_PHOTOMANAGER_ABSOLUTE_PATH = "KEY_PHOTOMANAGER_ABSOLUTE_PATH";
    private static final String KEY_PHOTOMANAGER_ICON_ABSOLUTE_PATH = "KEY_PHOTOMANAGER_ICON_ABSOLUTE_PATH";

    /**
     * A denied permission, a cancelled pick or an empty path reaches neither callback.
     */
    public interface PhotoListener {
        void onImageSaved(String path);
        void onError();
    }

    /**
     * First restores the pending paths from savedInstanceState. Then it requires a usable
     * FileProvider: below target N any setup passes, otherwise the provider for
     * getProviderAuthority must resolve. A null activity, or any exception during the lookup,
     * leaves the flag false, so the constructor throws ProviderException.
     */
    public PhotoManager(Activity activity, PhotoListener listener, Bundle savedInstanceState) {
        this.activity = activity;
        this.listener = listener;

        options = new CharSequence[]{TranslationUtils.getTranslation(R.string.TR_CAMARA_GALERIA), TranslationUtils.getTranslation(R.string.TR_CAMARA_FOTO)};

        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTOMANAGER_ABSOLUTE_PATH)){
            absolutePhotoPath = savedInstanceState.getString(KEY_PHOTOMANAGER_ABSOLUTE_PATH);

            AppLogger.log("PhotoManager - Absolute Path Restored->" +absolutePhotoPath);
        }
        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTOMANAGER_ICON_ABSOLUTE_PATH)){
            iconAbsolutePath = savedInstanceState.getString(KEY_PHOTOMANAGER_ICON_ABSOLUTE_PATH);

            AppLogger.log("WikiquizUploadDocManager - Absolute Path Restored->" +iconAbsolutePath);
        }

        boolean fileProviderIsDeclared = false;
        if (getContext() != null) {
            PackageManager pm = getContext().getPackageManager();
            try {
                targetSdk = pm.getApplicationInfo(getContext().getPackageName(), 0).targetSdkVersion;
                if(targetSdk < Build.VERSION_CODES.N || pm.resolveContentProvider(getProviderAuthority(), 0) != null){
                    fileProviderIsDeclared = true;
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        if(!fileProviderIsDeclared){
            throw new ProviderException("You have extend FileProvider and declare it on Manifest:\n<application>\n" +
                    "        ...\n" +
                    "        <provider\n" +
                    "            android:authorities=\"${applicationId}.com.zenmeren.commons.provider\"\n" +
                    "            android:exported=\"false\"\n" +
                    "            android:name=\"android.support.v4.content.FileProvider\"\n" +
                    "            android:grantUriPermissions=\"true\">\n" +
                    "            <meta-data\n" +
                    "                android:name=\"android.support.FILE_PROVIDER_PATHS\"\n" +
                    "                android:resource=\"@xml/external_files\"/>\n" +
                    "        </provider>\n");
        }

    }

    /**
     * Keeps the pending capture paths under the keys that the constructor restores; the hosting
     * activity calls it from its onSaveInstanceState. Only a set path is written, so two pickers
     * of one activity keep each other's path.
     */
    public final void onSaveInstanceState(Bundle outState) {
        if (absolutePhotoPath != null) outState.putString(KEY_PHOTOMANAGER_ABSOLUTE_PATH, absolutePhotoPath);
        if (iconAbsolutePath != null) outState.putString(KEY_PHOTOMANAGER_ICON_ABSOLUTE_PATH, iconAbsolutePath);
    }

    public abstract String getTitle();

    /** Starts a pick from the source that fromCamera and fromGallery give, in the icon flow with iconMode. */
    public final void start() {
        // On a retry the three flags from the previous pick stay as they are. retryRequested is
        // cleared on every call, so a retry covers one call only.
        if (!retryRequested) {
            cameraOnly = fromCamera;
            galleryOnly = fromGallery;
            separateRequests = iconMode;
        }
        retryRequested = false;
        checkStoragePermission();
    }

    public final void checkStoragePermission() {
        // Below API level R the storage permission is needed first. The request code carries the
        // flow, and onRequestPermissionsResult resumes with showOptions once it is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    separateRequests ? 300 : 200);
        } else {
            showOptions();
        }

    }

    public final void checkCameraPermission() {
        // Request code 301 or 201 comes back to onRequestPermissionsResult, which opens the camera
        // once the permission is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    separateRequests ? 301 : 201);
        } else {
            openCamera();
        }

    }


    /**
     * Rotates by EXIF orientation and scales so the longer side is at most 1024 pixels, keeping
     * the aspect ratio. Example: a 3000x6000 file decodes to 1500x3000. That is portrait with a
     * height over 1024, so newHeight is 1024 and newWidth is 1500/3000*1024 = 512. With
     * ORIENTATION_ROTATE_90 the result is 1024x512. A file that cannot be decoded or read ends in
     * an exception.
     */
    public static Bitmap loadScaledBitmap(String resizePath) throws Exception {


        BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
        // A sample size of 2 decodes half the width and height, a quarter of the pixels.
        resizeOptions.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(resizePath, resizeOptions);


        ExifInterface ei;

        ei = new ExifInterface(resizePath);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        float rotationAngleDegree = 0;
        // Only the three plain rotations are handled. Mirrored and undefined orientations leave
        // the angle at 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationAngleDegree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationAngleDegree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationAngleDegree = 270;
                break;
            default:
                break;
        }

        int newWidth = -1;
        int newHeight = -1;
        // A square image takes the else branch. An image whose longer side is already 1024 or less
        // keeps -1 in both sizes and is not scaled.
        if (bitmap.getWidth() < bitmap.getHeight()) { //Es vertical, o menor ancho que altura
            if (bitmap.getHeight() > 1024) {
                newHeight = 1024;
                newWidth = (int) (bitmap.getWidth() * 1.0 / bitmap.getHeight() * 1.0 * newHeight);
            }
        } else { //Horizontal/cuadrada
            if (bitmap.getWidth() > 1024) {
                newWidth = 1024;
                newHeight = (int) (bitmap.getHeight() * 1.0 / bitmap.getWidth() * 1.0 * newWidth);
            }
        }

        Matrix matrix = new Matrix();
        boolean matrixChanged = false;

        if (newWidth != -1 && newHeight != -1) { //Si se ha definido los tamanos de la imagen escalada, cambiamos el matrix
            matrixChanged = true;
            // The scale is applied before the rotation, so its factors use the unrotated width and
            // height.
            matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        }

        if (rotationAngleDegree != 0) {
            matrixChanged = true;
            matrix.postRotate(rotationAngleDegree);
        }

        if (matrixChanged) {
            // Filtering smooths the scaled result. When neither scaling nor rotation is needed,
            // the decoded bitmap is returned as it is.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    /**
     * Re-encodes the image as JPEG at quality 70. With isByCamera true the file at resizePath is
     * overwritten in place. Otherwise a new timestamped file is written in getGalleryDir and the
     * source is left alone. The listener gets the written path, or onError on any exception. An
     * empty path returns with no callback at all.
     */
    public final void saveBitmap(boolean isByCamera, String resizePath) {

        if (!StringUtils.isEmpty(resizePath)) {
            try {
                Bitmap bitmap = loadScaledBitmap(resizePath);

                if (bitmap == null) {
                    throw new Exception("Bitmap resized is null");
                }

                // Actualizar el nombre del archivo solo si es necesario
                if (!isByCamera) {
                    File gallery = getGalleryDir();
                    String newFileName = generateFileName("jpg");
                    File newFile = new File(gallery, newFileName);
                    resizePath = newFile.getAbsolutePath();
                }

                // Guardar el archivo directamente usando FileOutputStream
                FileOutputStream outStream = new FileOutputStream(resizePath);
                BufferedOutputStream bos = new BufferedOutputStream(outStream);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                bos.flush();
                bos.close();

                AppLogger.log(String.format("Tamaño de la imagen salvada w: %s, h: %s",
                        bitmap.getWidth(), bitmap.getHeight()));

                if (listener != null) {
                    listener.onImageSaved(resizePath);
                }

            } catch (Exception e) {
                e.printStackTrace();

                if (listener != null) {
                    listener.onError();
                }

            }
        }
    }

    /**
     * Appends year, 1-based month, day, hour, minute and second after "image_", with no separators
     * or zero padding, then the extension. A null or empty extension becomes jpg. Calendar.HOUR is
     * the 12-hour field, and two calls within one second give the same name.
     */
    public final String generateFileName(String extension) {

        if (StringUtils.isEmpty(extension)) {
            extension = "jpg";
        }
        Calendar cal = Calendar.getInstance();
        StringBuilder sb = new StringBuilder("image_");
        sb.append(cal.get(Calendar.YEAR)).append(cal.get(Calendar.MONTH) + 1).append(cal.get(Calendar.DATE)).
                append(cal.get(Calendar.HOUR)).append(cal.get(Calendar.MINUTE)).
                append(cal.get(Calendar.SECOND));


        return sb.append(".").append(extension).toString();
    }

    /**
     * Creates and caches a folder named appFolderName plus "_Images" inside the app's external
     * Pictures files directory. If mkdirs fails it throws a RuntimeException. saveBitmap and the
     * gallery copy catch that exception, but openCamera does not.
     */
    public final File getGalleryDir() {
        if (galleryDir == null) {
            File picturesFolder = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            galleryDir = new File(picturesFolder, ((WikiQuizApplication) BaseTranslatedActivity.instance).appFolderName + "_Images");
            AppLogger.log("Creando directorio para galeria:" + galleryDir.getAbsolutePath());
            if (!galleryDir.exists()) {
                if (!galleryDir.mkdirs()) {
                    throw new RuntimeException("Error al crear el directorio de galeria");
                }
            }
        }
        return galleryDir;
    }

    public final void showOptions() {
        // cameraOnly takes priority over galleryOnly, and the camera branch still goes through the
        // camera permission check.
        if (cameraOnly) {
            checkCameraPermission();
        } else if (galleryOnly) {
            openGallery();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            // Cancelling the chooser notifies the activity when it implements
            // DocumentActionsView.CancelAware. Choosing an item gives no such call.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (getContext() instanceof DocumentActionsView.CancelAware) {
                        ((DocumentActionsView.CancelAware) getContext()).onPhotoOptionsCancelled();
                    }
                }
            });
            builder.setTitle(getTitle());
            // -1 preselects nothing. Each pick starts its action and then closes the chooser.
            builder.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            openGallery();
                            break;
                        case 1:
                            checkCameraPermission();
                            break;
                    }

                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    public final void openCamera() {
        // The path is stored before launch because the result is matched to the file only through
        // this slot. onSaveInstanceState keeps it across recreation.
        File photoFile = new File(getGalleryDir(), generateFileName("jpg"));

        if(!separateRequests) {
            absolutePhotoPath = photoFile.getAbsolutePath();
        }
        else {
        	iconAbsolutePath = photoFile.getAbsolutePath();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From target N up a file URI cannot be handed to another app. So the file goes through
        // the FileProvider with write permission granted.
        if (targetSdk >= Build.VERSION_CODES.N){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getProviderAuthority(), photoFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        else
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

        // 2000 returns to the main slot and 5000 to the icon slot. With no activity, nothing is
        // launched.
        if(!separateRequests && activity != null) {
            activity.startActivityForResult(intent, 2000);
        }
        else if(activity != null) {
            activity.startActivityForResult(intent, 5000);
        }
    }

    public final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        int requestCode = separateRequests ? 5001 : 2001;

        if (activity != null) {
            activity.startActivityForResult(Intent.createChooser(intent, getTitle()), requestCode);
        }
    }

    /**
     * Null only when activity is null. Every dialog, permission and file step depends on it.
     */
    public final Context getContext() {
        return activity == null ? null : activity;
    }

    /**
     * Claims the four permission codes, returning true whether or not the permission was granted.
     * A denial ends the flow with no listener call. Other codes return false so the caller can
     * route them elsewhere.
     */
    public final boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        boolean handled = false;
        switch (requestCode) {
            // storage permission
            case 200:
            case 300:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showOptions();
                }
                handled = true;
                break;
            // camera permission
            case 201:
            case 301:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                handled = true;
                break;
        }
        return handled;
    }

    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;

        // Codes 2000 and 2001 use the main slot; every other code, including unknown ones, uses
        // the icon slot.
        String absolutePath;
        if(requestCode == 2000 || requestCode == 2001) {
        	absolutePath = absolutePhotoPath;
        }
        else {
        	absolutePath = iconAbsolutePath;
        }

        switch (requestCode) {
            // camera
            case 2000:
            case 5000:
                // Only a successful capture counts as handled; a cancelled capture returns false.
                if (resultCode == Activity.RESULT_OK) {
                    if (!StringUtils.isEmpty(absolutePath)) {
                        saveBitmap(true, absolutePath);
                    }
                    handled = true;
                }
                break;
            // gallery
            case 2001:
            case 5001:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        // A content URI is copied 1024 bytes at a time into a new gallery file,
                        // which saveBitmap then re-encodes in place.
                        if (ContentResolver.SCHEME_CONTENT.equals(selectedImageUri.getScheme())) {
                            InputStream in = null;
                            FileOutputStream out = null;

                            try {
                                ContentResolver cr = getContext().getContentResolver();
                                in = cr.openInputStream(selectedImageUri);

                                String mimeTipe = cr.getType(selectedImageUri);

                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                // An unknown or missing MIME type yields a null extension, and
                                // generateFileName then uses jpg.
                                String extension = mime.getExtensionFromMimeType(mimeTipe);

                                File file = new File(getGalleryDir(), generateFileName(extension));

                                out = new FileOutputStream(file);

                                byte [] buf = new byte[1024];
                                int length;
                                while ((length = in.read(buf)) != -1) {
                                    out.write(buf, 0, length);
                                }
                                absolutePath = file.getAbsolutePath();
                                saveBitmap(true, absolutePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if(listener != null) {
                                    listener.onError();
                                }
                            } finally {
                                // Both streams are closed on every path, and a failure to close is
                                // only printed.
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            // Other schemes are turned into a file path by FilePathUtils. With
                            // false, saveBitmap writes a new file and leaves the picked one
                            // untouched.
                            absolutePath = FilePathUtils.resolvePath(getContext(), selectedImageUri);
                            saveBitmap(false, absolutePath);
                        }
                    }
                }
                // Gallery results count as handled even when cancelled or empty.
                handled = true;
                break;
            default:
                // Unknown codes are also claimed as handled, and their write-back below goes to
                // iconAbsolutePath.
                handled = true;
                break;
        }

        // The slot gets the path that was given to saveBitmap: the captured file, the gallery
        // copy, or the resolved source path.
        if(requestCode == 2000 || requestCode == 2001) {
        	absolutePhotoPath = absolutePath;
        }
        else {
        	iconAbsolutePath = absolutePath;
        }

        return handled;
    }

    /**
     * The package name plus a fixed suffix. It must match the provider authority declared in the
     * manifest, since both the constructor check and openCamera use it.
     */
    public final String getProviderAuthority(){
        return getContext().getApplicationContext().getPackageName() + ".com.zenmeren.commons.provider";
    }

}
