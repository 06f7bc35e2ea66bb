/*
 * A compound toolbar view with back, logo and settings image buttons. The constructor inflates the
 * layout, binds the three buttons, registers this view as their click listener, and applies the
 * initial visibility from two styled attributes. onClick routes logo clicks to
 * AppToolbarListener.navigateHome and settings clicks to toggleDrawer. Back clicks go to an
 * optional BackClickListener, which resetBackIcon clears.
 */
package com.pridaria.multiproject.presentation.modules.bar.top;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.inverce.mod.core.Ui;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.Styleables;

public class AppToolbar extends RelativeLayout implements View.OnClickListener {

	public interface AppToolbarListener {

		public void onBackNavigation();

		public void navigateHome();

		public void toggleDrawer();

	}

	public interface BackClickListener {

		public void onBackClicked();

	}

	private ImageView settingsButton;

	private ImageView logoButton;

	private ImageView backButton;

	private AppToolbarListener listener;
	private BackClickListener backListener;

	public AppToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init does not use the -1 arguments; obtainStyledAttributes below always passes 0, 0 for
		// the default style.
		init(context, attrs, -1, -1);
	}

	private void findViews() {
		settingsButton = findViewById(R.id.view_app_toolbar_settings);
		backButton = findViewById(R.id.view_app_toolbar_back);
		logoButton = findViewById(R.id.view_app_toolbar_logo);
	}

	private void setClickListeners() {
		settingsButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		logoButton.setOnClickListener(this);
	}

	public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Inflating must come first, because findViews looks up children of this layout and
		// setClickListeners would fail on null buttons without them.
		inflate(context, R.layout.view_app_toolbar, this);

		findViews();
		setClickListeners();

		// Index 0 of Styleables.AppToolbar is back visibility and index 1 is settings visibility,
		// both defaulting to true. recycle in finally returns the TypedArray even if a setter
		// throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.AppToolbar, 0, 0);
		try {
			setBackVisiblity(a.getBoolean(0, true));
			setSettingsVisiblity(a.getBoolean(1, true));
		} finally {
			a.recycle();
		}
	}

	/**
	 * Restores the default back icon and drops backListener, so back clicks go to
	 * AppToolbarListener.onBackNavigation again.
	 */
	public void resetBackIcon() {
		backButton.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.header_back, null));
		backListener = null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.view_app_toolbar_back:
				// A set backListener takes priority over listener.onBackNavigation. If neither is set, the
				// click is ignored.
				if (backListener != null)
					backListener.onBackClicked();
				else if (listener != null)
					listener.onBackNavigation();
				break;
			case R.id.view_app_toolbar_logo:
				// With no AppToolbarListener set, logo and settings clicks are ignored.
				if (listener != null)
					listener.navigateHome();
				break;
			case R.id.view_app_toolbar_settings:
				if (listener != null)
					listener.toggleDrawer();
				break;
		}
	}

	/**
	 * Passing null detaches the listener, so later clicks are ignored except where a backListener
	 * is set.
	 */
	public void setAppToolbarListener(AppToolbarListener listener) {
		this.listener = listener;
	}

	public void setBackVisiblity(boolean isVisible) {
		// INVISIBLE rather than GONE keeps the back button's space, so siblings positioned
		// relative to it in the RelativeLayout do not move.
		if (isVisible)
			backButton.setVisibility(VISIBLE);
		else
			backButton.setVisibility(INVISIBLE);
	}

	public void setSettingsVisiblity(boolean isVisible) {
		// The value passed is true only when both isVisible and the config flag are true; for
		// example, isVisible true with the flag false passes false.
		Ui.d(settingsButton, isVisible && AppConfig.appHelper.getShowBurgerInTopBar(), false);
	}

}
