/*
 * Base fragment that wraps each subclass's content in a reusable frame, lays a progress HUD over
 * it and owns a PhotoPicker. onCreateView inflates the frame once and adds the view from
 * createContentView. onActivityCreated then stacks the HUD on top, so showLoading and hideLoading
 * do nothing until it has run. onCreate builds the picker with this fragment as its listener, and
 * showPhotoSourceDialog lets the user pick camera or gallery through PhotoSourceListener. Picker
 * results come back through onActivityResult and then onPhotosReady, while waiting dialogs and
 * activity loading go to the host when it is a BaseActivity.
 */
package com.talnotix.yxj.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnotix.yxj.R;
import com.talnotix.yxj.ui.widget.ActionSheet;
import com.talnotix.yxj.ui.widget.HudView;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.PhotoPicker;
import com.talnotix.yxj.util.PhotoPickerCallback;

import java.util.List;

public class BaseFragment extends Fragment implements PhotoPickerCallback {

	/**
	 * Lifecycle logging in every callback runs only when this is true; while it is false each
	 * callback just calls super.
	 */
	private static final Boolean DEBUG = false;

	private HudView progressHud;

	protected FrameLayout contentFrame;

	/**
	 * Returns null both when detached (getActivity() is null, and instanceof is false for null)
	 * and when the host is not a BaseActivity, which is why the delegating methods below check it
	 * first.
	 */
	public BaseActivity getHostActivity() {
		if (getActivity() instanceof BaseActivity) {
			return (BaseActivity) getActivity();
		} else {
			return null;
		}
	}

	

	public PhotoPicker getPhotoPicker() {
		return photoPicker;
	}

	public void showActivityLoading() {
		if (getHostActivity() != null) {
			getHostActivity().showLoading();
		}
	}

	/**
	 * Null-safe getView().findViewById; returns null if there is no view.
	 */
	public View findViewByIdSafe(int idRes) {
		return getView() != null ? getView().findViewById(idRes) : null;
	}

	/**
	 * The other buttons list camera first and gallery second, matching indexes 0 and 1, which
	 * PhotoSourceListener maps to takePhoto and pickPhotos.
	 */
	public void showPhotoSourceDialog() {
		ActionSheet.createBuilder(getActivity(), getFragmentManager())
				.setCancelButtonTitle(getString(R.string.cancel))
				.setOtherButtonTitles(getString(R.string.image_from_camera),
						getString(R.string.image_from_gallery))
				.setCancelableOnTouchOutside(true)
				.setListener(new PhotoSourceListener(this)).show();
	}

	/**
	 * Hook for subclasses; the default null leaves the frame holding only the content of the
	 * fragment_empty layout.
	 */
	protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		return null;
	}
	
	public void hideLoading() {
		if(progressHud != null){
			progressHud.hideView();
		}
	}

	public void showLoading() {
		if(progressHud != null){
			progressHud.showEmpty();
		}
	}

	/**
	 * The waiting dialog belongs to the host activity; nothing happens without a BaseActivity host.
	 */
	public void showWaiting() {
		if (getHostActivity() != null) {
			getHostActivity().showWaiting();
		}
	}

	public void hideWaiting() {
		if (getHostActivity() != null) {
			getHostActivity().hideWaiting();
		}
	}

	/**
	 * Returns null when detached or when the window's decor view is not a FrameLayout.
	 */
	public FrameLayout getDecorFrame() {
		if (getActivity() != null
				&& getActivity().getWindow().getDecorView() instanceof FrameLayout) {
			return (FrameLayout) getActivity().getWindow().getDecorView();
		} else {
			return null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onActivityCreated()");
		}
		// contentFrame is set in onCreateView, which the lifecycle runs before this; the HUD is
		// added after the content view so it draws above it.
		if(contentFrame != null){
			progressHud = new HudView(getActivity());
			contentFrame.addView(progressHud.getView(),new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Relies on photoPicker having been created in onCreate.
		photoPicker.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onAttach()");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onCreate()");
		}
		// The fragment is both owner and listener, so chosen photos come back to onPhotosReady on
		// this same instance.
		photoPicker = new PhotoPicker(this);
		photoPicker.setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onCreateView()");
		}
		// The frame is inflated only on the first call and returned as-is afterwards, so the
		// subclass content view outlives onDestroyView; attachToRoot is false because the
		// framework attaches the returned view itself.
		if (contentFrame == null) {
			contentFrame = (FrameLayout) inflater.inflate(R.layout.fragment_empty, container, false);
			View view = createContentView(inflater, savedInstanceState);
			if(view != null){
				contentFrame.addView(view,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		return contentFrame;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onDestroy()");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onDestroyView()");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onDetach()");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onPause()");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onResume()");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onStart()");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onStop()");
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(DEBUG){
			AppUtils.log("Fragment Life", getFragmentName() + " onViewCreated()");
		}
	}
	
	/**
	 * Returns the runtime subclass name, used as the prefix of every lifecycle log line.
	 */
	public String getFragmentName(){
		return getClass().getSimpleName();
	}

	/**
	 * Created in onCreate; package-private so that PhotoSourceListener can call it.
	 */
	PhotoPicker photoPicker;

	/**
	 * Empty default; subclasses override it to receive the chosen file paths and thumbnails.
	 */
	@Override
	public void onPhotosReady(PhotoPicker picker, List<String> paths,
			List<Bitmap> thumbnails) {

	}

}
