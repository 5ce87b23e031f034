/*
 * Grid adapter for images stored in the app's assets. Each cell loads its image asynchronously
 * through Universal Image Loader and shows a progress bar until loading ends, and the cell at
 * mSelectedId gets a highlight colour. The selection is held only as a position in mImageIds, set
 * directly by setSelectedId or found from an asset name by setSelectedImageResourceId.
 */
package nl.alradex.signuppgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import nl.alradex.signuppgo.R;
import nl.alradex.signuppgo.util.Util;

public class PreviewImageAdapter extends BaseAdapter {

	/**
	 * Never equals a real position, so while it is set no cell is highlighted.
	 */
	public static final int NOTHING_SELECTED = -1;
	private int mSelectedId = NOTHING_SELECTED;
	private String[] mImageIds;
	private Context mContext;
	private int mBitmapSideSize;
	private ImageLoader imageLoader;

	public int getSelectedId() {
		return mSelectedId;
	}

	/**
	 * The first matching entry wins. With no match, the earlier selection stays as it was and is
	 * not reset to NOTHING_SELECTED. TextUtils.equals treats two nulls as equal.
	 */
	public void setSelectedImageResourceId(String mResourceId) {
		//check if resource is in list, if so, then update selected id, if not - do nothing
		for (int i = 0; i < mImageIds.length; i++){
			if(TextUtils.equals(mImageIds[i], mResourceId)){
				mSelectedId = i;
				break;
			}
		}
	}

	public void setSelectedId(int mSelectedId) {
		this.mSelectedId = mSelectedId;
	}

	public PreviewImageAdapter(Context c, String[] imageIds) {
		mContext = c;
		mImageIds = imageIds;
		mBitmapSideSize = c.getResources().getDimensionPixelSize(R.dimen.grid_image_sidesize);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are identified only by position; no item object or stable id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// create a new view for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ViewHolder holder;
		if (row == null) {
			// The context passed to the constructor must be an Activity, or this cast fails.
			row = ((Activity) mContext).getLayoutInflater().inflate(R.layout.row_grid_preview, parent, false);
			holder = new ViewHolder();
			holder.imagePreview = (ImageView) row.findViewById(R.id.image_grid_preview);
			holder.progressBar = (ProgressBar) row.findViewById(R.id.progress_image_preview_loading);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);
		// The listener captures this row's holder, so the progress bar and image visibility toggle
		// on the cell the request was made for.
		imageLoader.displayImage("assets://"+mImageIds[position], holder.imagePreview, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				holder.imagePreview.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A failure becomes a short toast text chosen by failure type, and the image view
				// then replaces the progress bar again.
				String message = null;
				switch (failReason.getType()) {
					case IO_ERROR:
						message = "Input/Output error";
						break;
					case DECODING_ERROR:
						message = "Image can't be decoded";
						break;
					case NETWORK_DENIED:
						message = "Downloads are denied";
						break;
					case OUT_OF_MEMORY:
						message = "Out Of Memory error";
						break;
					case UNKNOWN:
						message = "Unknown error";
						break;
				}
				Util.makeToast(mContext, message);

				holder.progressBar.setVisibility(View.GONE);
				holder.imagePreview.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				holder.progressBar.setVisibility(View.GONE);
				holder.imagePreview.setVisibility(View.VISIBLE);
			}
		});

		// The background is set in both branches because a recycled row may still carry the colour
		// of an earlier position.
		if (position == mSelectedId) {
			row.setBackgroundColor(mContext.getResources().getColor(R.color.mpblue));
		} else {
			row.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

		}

		return row;
	}

	static class ViewHolder {
		ImageView imagePreview;
		ProgressBar progressBar;
	}
}
