/*
 * Lets the user cut a free-hand region out of the image passed in as the Intent data, then hands
 * the result back to the caller. Once the cropper view is laid out, the image is loaded into it;
 * Apply then saves the cropped bitmap as a PNG in app-private storage on a background thread. When
 * saving ends, a dialog asks whether to erase further. Yes returns the file path under the "erase"
 * extra with RESULT_OK, and No just finishes.
 */
package com.galtedor.photocutpaste.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.ImageView;

import com.galtedor.photocutpaste.R;
import com.galtedor.photocutpaste.mode.CropMode;

import java.io.IOException;
import java.io.OutputStream;

public class FreeHandCropperScreen extends Activity {

	CropperView cropperView;
	ImageView modeImage;

	public void showEraseDialog(final Context context, final String cropedImagePath) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Would you like to erase for more sharpness?");
		builder.setCancelable(false);

		builder.setPositiveButton("YES", new EraseYesListener(this,cropedImagePath));

		builder.setNegativeButton("NO", new EraseNoListener(this));

		builder.create().show();
	}

	/**
	 * The erase dialog is shown only from the task's onPostExecute, so it always appears after the
	 * save attempt has ended.
	 */
	public void onClickApply(View v) {
		new ApplyCropTask(this).execute();
	}

	public void onClickCancel(View v) {
		cropperView.resetCrop(CropMode.INITIAL, findViewById(R.id.layout_apply_cancel), modeImage);
	}

	/**
	 * The icon and the cropper's zoom flag are changed together, so the two always flip as a pair.
	 */
	public void onClickMode(View v) {
		if (cropperView.isZoomMode()){
			modeImage.setImageResource(R.drawable.ic_switch_zoom);
			cropperView.setZoomMode(false);
		}else{
			modeImage.setImageResource(R.drawable.ic_switch_cut);
			cropperView.setZoomMode(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_free_hand_cropper_screen);
		cropperView = findViewById(R.id.cropperview);
		modeImage = findViewById(R.id.imageview_mode);
		// The URI is applied from a global layout callback instead of directly in onCreate, so the
		// cropper view already exists in a laid-out hierarchy when it receives the image.
		cropperView.getViewTreeObserver().addOnGlobalLayoutListener(
				new CropperLayoutListener(this));
	}

	static class CropperLayoutListener implements OnGlobalLayoutListener {
		FreeHandCropperScreen screen;

		CropperLayoutListener(FreeHandCropperScreen screen) {
			this.screen = screen;
		}

		@Override
		public void onGlobalLayout() {
			screen.cropperView.setImageURI(screen.getIntent().getData());
		}
	}

	static class ApplyCropTask extends AsyncTask<String, Void, String> {
		FreeHandCropperScreen screen;

		ApplyCropTask(FreeHandCropperScreen screen) {
			this.screen = screen;
		}

		@Override
		protected String doInBackground(String... params) {
			// MODE_PRIVATE overwrites any earlier crop.png, so each Apply replaces the previous
			// result.
			try (OutputStream out = screen.openFileOutput("crop.png", MODE_PRIVATE)) {
				screen.cropperView.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
				return screen.getFileStreamPath("crop.png").getPath();
			} catch (IOException e) {
				// On failure the path is null, and choosing Yes would then return that null under
				// "erase".
				return null;
			}
		}

		@Override
		protected void onPostExecute(String path) {
			screen.showEraseDialog(screen, path);
		}
	}

	/**
	 * Finishes without setting any result, so no path goes back to the caller.
	 */
	static class EraseNoListener implements DialogInterface.OnClickListener {
		Activity activity;

		EraseNoListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
		}
	}

	static class EraseYesListener extends EraseNoListener {
		String path;

		EraseYesListener(Activity activity, String path) {
			super(activity);
			this.path = path;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The result must be set before super.onClick calls finish, or the caller would not
			// receive it.
			activity.setResult(RESULT_OK, new Intent().putExtra("erase", path));
			super.onClick(dialog, which);
		}
	}
}
