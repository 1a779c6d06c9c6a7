/*
 * Shows a scrolling list of strings taken from the launching intent, surrounded by ads: a smart
 * banner, a native express ad with its own close button, and a StartApp banner. initScreen wires
 * everything once from onCreate. It attaches the scroll listener last, so every view that listener
 * shows or hides is already looked up. The nativeLoaded flag is written by the native ad's
 * listener and decides whether setViewStatus may show the native ad and close button.
 * Pull-to-refresh reloads the ads after a short delay, and the lifecycle methods pass resume,
 * pause and destroy on to the ad views.
 */
package org.quasavan.guidetelegram;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class ReadingMain extends Activity
{

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate and setContentView so that the inflated layout
		// picks it up.
		setTheme(R.style.AppThemeSaw);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_reading);
		initScreen();
	}

	private void initScreen()
	{
		intent = getIntent();
		// The starting intent must carry a "link" string extra. split takes a regex, so the pipe
		// is escaped to match literally. For example, "a|b|c" gives three rows and "a||b" gives
		// "a", "" and "b", while trailing empty pieces are dropped.
		linkTmp = intent.getStringExtra("link").split("\\|");
		listView = (ListView) findViewById(R.id.list_view);
		locateListViewHeaderAndFooter();
		setListViewAdapter();
		initmNativeExpressAdView();
		initStappBan();
		initClose();
		initSwipeRefreshLayout();
		initAdview();

		listView.setOnScrollListener(onScrollListener());

	}

	private void initAdview()
	{
		// The banner is built in code and starts hidden. It becomes visible only in onAdLoaded, so
		// a failed load leaves no empty space in banner_prog_layout.
		mAdview = new AdView(this);
		mAdview.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		mAdview.setAdSize(AdSize.SMART_BANNER);
		mAdview.setVisibility(View.GONE);
		RelativeLayout bannerads = (RelativeLayout) findViewById(R.id.banner_prog_layout);
		bannerads.addView(mAdview);

		initLoadAdmobBan();

		mAdview.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				mAdview.setVisibility(View.VISIBLE);

				// A loaded banner also triggers the shared interstitial.
				showInter();
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				// On failure the banner is hidden again and the StartApp ad is shown in its place.
				mAdview.setVisibility(View.GONE);
				startAppAd.showAd();
			}

			@Override
			public void onAdOpened()
			{

			}

			@Override
			public void onAdClosed()
			{

			}

			@Override
			public void onAdLeftApplication()
			{

			}
		});
	}

	private void initLoadAdmobBan()
	{
		// Each call builds a fresh request, so this serves both the first load and every
		// pull-to-refresh reload.
		mAdview.loadAd(new AdRequest.Builder().build());

	}

	private void initSwipeRefreshLayout()
	{
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary_red, R.color.color_primary_saw, R.color.color_primary_green,
				R.color.color_primary_blue);

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				mSwipeRefreshLayout.setRefreshing(true);

				// Short delay before removing the refresh header and reloading the ads
				refreshHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// Runs on the main thread, where refreshHandler was created. It stops the
						// spinner, reloads both Google ads, restores the StartApp frame and close
						// button, and shows the StartApp ad. onDestroy removes any run that is
						// still pending.
						mSwipeRefreshLayout.setRefreshing(false);
						initLoadAdmobBan();
						initmNativeExpressAdView_loader();
						frame_startapp.setVisibility(View.VISIBLE);
						closeBtn.setVisibility(View.VISIBLE);
						startAppAd.showAd();
					}
				}, 1500);
			}
		});

	}

	private void initClose()
	{
		// Stays hidden until the native ad loads or a refresh runs.
		closeBtn = (Button) findViewById(R.id.button);
		closeBtn.setVisibility(View.GONE);
		closeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Closing hides the whole ad group at once. Scrolling back to the top or bottom
				// shows it again through setViewStatus.
				mNativeExpressAdView.setVisibility(View.GONE);
				closeBtn.setVisibility(View.GONE);
				frame_startapp.setVisibility(View.GONE);
				startAppAd.showAd();
			}
		});
	}

	private void initmNativeExpressAdView()
	{
		admob_nativ_layout = (FrameLayout) findViewById(R.id.idadmob_nativ_layout);
		mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.idNativeExpressAdView);
		// The native ad stays hidden until its listener reports a load.
		mNativeExpressAdView.setVisibility(View.GONE);

		Log.d("Admob NativeExpress", "Status: Setup Listener");
		mNativeExpressAdView.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				Log.d("Admob NativeExpress", "Status: NativeExpress onAdClosed");
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				// A failed load clears nativeLoaded, so later scroll events keep the native ad and
				// close button hidden.
				startAppAd.showAd();
				nativeLoaded = false;
				closeBtn.setVisibility(View.GONE);
				mNativeExpressAdView.setVisibility(View.GONE);
				Log.d("Admob NativeExpress", "Status: NativeExpress onAdFailedToLoad " + errorCode);
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded()
			{
				// Setting nativeLoaded lets setViewStatus show the native ad whenever the list
				// later reaches its top or bottom.
				nativeLoaded = true;
				mNativeExpressAdView.setVisibility(View.VISIBLE);
				closeBtn.setVisibility(View.VISIBLE);
				Log.d("Admob NativeExpress", "Status: NativeExpress onAdLoaded");
				super.onAdLoaded();
			}

			public void onAdOpened()
			{
				Log.d("Admob NativeExpress", "Status: NativeExpress onAdOpened");
				super.onAdOpened();
			}

			public void onAdLeftApplication()
			{
				Log.d("Admob NativeExpress", "Status: NativeExpress onAdLeftApplication");
				super.onAdLeftApplication();
			}
		});
		// The first load starts only after the listener is attached, so its outcome reaches the
		// callbacks above.
		initmNativeExpressAdView_loader();
	}

	private void initmNativeExpressAdView_loader()
	{
		// Also called by the refresh runnable, and each reload reports again through the same
		// listener.
		mNativeExpressAdView.loadAd(new AdRequest.Builder().build());
	}

	private void initStappBan()
	{
		Banner startAppBanner = new Banner(this);
		frame_startapp = (RelativeLayout) findViewById(R.id.frame_startapp);
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The StartApp banner is centred horizontally at the top of frame_startapp, whose
		// visibility then shows or hides it as a unit.
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		frame_startapp.addView(startAppBanner, bannerParameters);
	}

	private void locateListViewHeaderAndFooter()
	{

	}

	private void setListViewAdapter()
	{
		// Each element of linkTmp becomes one row laid out with item_listview.
		adapter = new ListViewAdapter(this, R.layout.item_listview, linkTmp);
		listView.setAdapter(adapter);
	}

	public AbsListView.OnScrollListener onScrollListener()
	{
		return new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

				// Top counts only when the first row is the first visible one and its top edge
				// sits at the list's top. With no children, v is null and offset is 0, so an empty
				// list counts as top. If the first row is partly scrolled off, no branch runs and
				// visibility stays as it was.
				if (firstVisibleItem == 0)
				{
					View v = listView.getChildAt(0);
					int offset = (v == null) ? 0 : v.getTop();
					if (offset == 0)
					{
						// Top reached
						Log.i(TAG, "top reached");

						setViewStatus(frame_startapp, mNativeExpressAdView, closeBtn, View.VISIBLE);

					}
				}
				else if (totalItemCount - visibleItemCount == firstVisibleItem)
				{
					// The last child is the last row; its bottom edge meets the list's only when
					// the list is scrolled fully down.
					View v = listView.getChildAt(visibleItemCount - 1);
					// For example, with 20 rows, 5 visible and the first visible at 15, 20 - 5 ==
					// 15 selects this branch. The ads are shown only when offset is exactly 0.
					int offset = (v == null) ? 0 : v.getBottom() - listView.getHeight();
					if (offset == 0)
					{
						// Bottom reached
						Log.i(TAG, "bottom reached!");

						setViewStatus(frame_startapp, mNativeExpressAdView, closeBtn, View.VISIBLE);

					}
				}
				else if (totalItemCount - visibleItemCount > firstVisibleItem)
				{
					// Scrolled away from top and bottom

					setViewStatus(frame_startapp, mNativeExpressAdView, closeBtn, View.GONE);

					// This branch is reached for positions strictly between top and bottom; for
					// example, 20 rows, 5 visible and first at 7 gives 15 > 7. Since onScroll
					// fires repeatedly while moving, the group is hidden on each such call.
					Log.i(TAG, "on scroll");
				}
			}
		};
	}

	/**
	 * Returns a listener that only shows buttonEventName as a short toast; each call creates a new
	 * listener.
	 */
	private View.OnClickListener onButtonClick(final String buttonEventName)
	{
		return new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Toast.makeText(ReadingMain.this, buttonEventName, Toast.LENGTH_SHORT).show();
			}
		};
	}

	/**
	 * Gives the three views the same visibility so they are shown or hidden as one group; the native
	 * ad and its close button stay hidden while no native ad has loaded.
	 */
	private void setViewStatus(ViewGroup startAppLayout, ViewGroup adLayout, Button closeButton, int status)
	{
		startAppLayout.setVisibility(status);
		adLayout.setVisibility(nativeLoaded ? status : View.GONE);
		closeButton.setVisibility(nativeLoaded ? status : View.GONE);
	}

	public void freeAppClick(View view)
	{
		// nativeAd is set only by nativeAdListener once a StartApp native ad arrives, so a click
		// before that does nothing.
		if (nativeAd != null)
		{
			nativeAd.sendClick(this);
		}
	}

	@Override
	public void onResume()
	{
		// super runs first here and last in onPause, so the ads resume after the activity does and
		// pause before it.
		super.onResume();
		startAppAd.onResume();
		if (mAdview != null)
		{
			mAdview.resume();
		}
		if (mNativeExpressAdView != null)
		{
			mNativeExpressAdView.resume();
		}
	}

	@Override
	public void onPause()
	{
		if (mAdview != null)
		{
			mAdview.pause();
		}
		if (mNativeExpressAdView != null)
		{
			mNativeExpressAdView.pause();
		}
		super.onPause();

		startAppAd.onPause();
	}

	@Override
	public void onDestroy()
	{
		if (mAdview != null)
		{
			mAdview.destroy();
		}
		if (mNativeExpressAdView != null)
		{
			mNativeExpressAdView.destroy();
		}
		// Drops any pending refresh runnable so it cannot touch views or reload ads after the
		// activity is destroyed.
		refreshHandler.removeCallbacksAndMessages(null);

		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// The interstitial is requested before super closes the activity.
		showInter();
		super.onBackPressed();
	}

	/**
	 * Loads a rewarded video and shows it as soon as it arrives. On failure it calls
	 * startAppAd.onBackPressed and logs the reason.
	 */
	private void initStappVideo()
	{
		rewardedVideo = new StartAppAd(this);
		rewardedVideo.setVideoListener(new VideoListener()
		{
			@Override
			public void onVideoCompleted()
			{
			}
			// Call when video complete
		});
		// Callback to get notified about the status of ad loaded and failed.
		AdEventListener listener = new AdEventListener()
		{
			@Override
			public void onReceiveAd(Ad ad)
			{
				rewardedVideo.showAd();
			}

			@Override
			public void onFailedToReceiveAd(Ad ad)
			{
				startAppAd.onBackPressed();
				Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
			}
		};
		// Load the rewarded video to showAd.
		rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, listener);
	}

	private void showInter()
	{
		// InterstitialAds is configured and loaded in SplashAct; this only asks it to show.
		InterstitialAds.show();
	}

	/** Instance variable */
	private Intent intent;
	private static final String TAG = ReadingMain.class.getSimpleName();
	/**
	 * Filled once in initScreen from the "link" extra, and the adapter is built on this array.
	 */
	public String[] linkTmp;

	private ListViewAdapter adapter;
	private ListView listView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Created when the activity is constructed, so posted runnables run on the main thread, where
	 * the views may be touched.
	 */
	private Handler refreshHandler = new Handler();
	private ImageButton mFabButton;
	private Button closeBtn;

	private NativeExpressAdView mNativeExpressAdView;
	/**
	 * Written only by the native ad listener and read by setViewStatus. It stays false until a
	 * native ad has loaded.
	 */
	private boolean nativeLoaded = false;
	private AdView mAdview;
	/**
	 * Constructed with the activity at field initialisation and reused for every StartApp ad shown
	 * on this screen.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	private RelativeLayout frame_startapp;
	private FrameLayout admob_nativ_layout;
	private NativeAdDetails nativeAd = null;
	private StartAppAd rewardedVideo = new StartAppAd(this);
	private ImageView imgFreeApp = null;
	private TextView txtFreeApp = null;
	private static final int ID_ADD = 1;
	private static final int ID_ACCEPT = 2;
	private static final int ID_UPLOAD = 3;
	private static final int ID_UPLOAD2 = 4;

	/**
	 * Takes the first StartApp native ad, records an impression, and fills the free-app image and
	 * title when both views are set. An empty list keeps any earlier nativeAd.
	 */
	private AdEventListener nativeAdListener = new AdEventListener()
	{
		@Override
		public void onReceiveAd(Ad ad)
		{
			// Get all nativeAds.
			ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
			if (nativeAdsList.size() > 0)
			{
				// Get the first ad from list
				nativeAd = nativeAdsList.get(0);
			}

			if (nativeAd != null)
			{
				nativeAd.sendImpression(ReadingMain.this);
				if (imgFreeApp != null && txtFreeApp != null)
				{
					imgFreeApp.setEnabled(true);
					txtFreeApp.setEnabled(true);
					imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
					if (txtFreeApp != null)
					{
						startAppAd.showAd();
					}
					txtFreeApp.setText(nativeAd.getTitle());
				}
			}
		}

		@Override
		public void onFailedToReceiveAd(Ad ad)
		{
		}
	};

}
