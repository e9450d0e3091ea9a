/*
 * Shows one status video at a time from the shared StatusUtils.statusList, picked by an index read
 * from the launching intent's "position" extra, and loops it in a VideoView. loadCurrentVideo
 * reads the entry at currentIndex, fills the header and starts playback through playVideo. It then
 * picks between the save button and the already-saved button by matching names in
 * StatusUtils.savedStatusList. Once the player is prepared, progressUpdater reschedules itself
 * every 100 ms while playing, updating the times and seek bar and hiding the controls. A tap on
 * the video, the play button or onPause stores savedPosition and shows the controls again. Saving
 * copies the file on a background SaveStatusTask, which then notifies MainDrawerActivity.uiHandler
 * and refreshes the saved list.
 */
package com.galtenor.onlinevideo.downloader.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.appbar.AppBarLayout;
import com.galtenor.onlinevideo.downloader.MainDrawerActivity;
import com.galtenor.onlinevideo.downloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.util.BaseActivity;
import app.util.NativeBannerAdListener;
import app.util.ResumePreparedListener;
import app.util.StatusItem;
import app.util.StatusUtils;
import app.util.StorageHelper;

/**
 * Plays one status video taken from StatusUtils.statusList at currentIndex. It offers previous and
 * next navigation, sharing, and saving a copy into StatusUtils.saveFolderPath.
 */
public class VideoPlayGbStatusesActivity extends BaseActivity {
	public TextView currentTimeText;
	public File currentFile;
	/**
	 * Index into StatusUtils.statusList. It starts from the intent extra, and the previous and
	 * next buttons keep it between 0 and the last index.
	 */
	public int currentIndex;
	public LinearLayout mediaControlLayout;
	public RelativeLayout previousLayout;
	public RelativeLayout nextLayout;
	/**
	 * Path of the video shown. It is set only by loadCurrentVideo, and onResume and the play
	 * button check it for null before using it.
	 */
	public String currentPath;
	public AppBarLayout headerAppBar;
	public TextView headerText;
	public TextView pathText;
	public VideoView videoView;
	public RelativeLayout videoLayout;
	public RelativeLayout seekLayout;
	public SeekBar seekBar;
	public ImageView playButton;
	public TextView totalTimeText;
	public ImageView whatsappShareButton;
	public ImageView downloadButton;
	public ImageView setAsButton;
	public ImageView deleteButton;
	public ImageView shareButton;
	public TextView facebookNativeBannerText;
	public NativeAdLayout facebookAdLayout;
	public FrameLayout googleAdFrame;
	/**
	 * Playback position in milliseconds, stored at each pause. onResume seeks to it, and the play
	 * button resumes only when it is nonzero.
	 */
	public int savedPosition;
	/**
	 * Counts progressUpdater runs since the controls were last shown. Each pause resets it to 0 so
	 * the hide countdown starts over.
	 */
	public int controlsHideTicks = 0;

	/**
	 * Binds the views and listeners, reads the start index, loads the first video and then sets up
	 * the ad area. The index must be read before loadCurrentVideo, because that method indexes the
	 * list with it.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_video_play_statuses);
		headerAppBar = findViewById(R.id.my_hdr_lay);
		headerText = findViewById(R.id.txt_hdr);
		pathText = findViewById(R.id.txt_path);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				VideoPlayGbStatusesActivity.this.onBackPressed();
			}
		});
		mediaControlLayout = findViewById(R.id.linear_layout_bg_media_control);
		previousLayout = findViewById(R.id.relative_layout_previous);
		nextLayout = findViewById(R.id.relative_layout_next);
		videoView = findViewById(R.id.mVideoView);
		videoLayout = findViewById(R.id.rl_video);
		seekLayout = findViewById(R.id.my_seek_lay);
		seekBar = findViewById(R.id.video_seek_bar);
		playButton = findViewById(R.id.ic_play);
		totalTimeText = findViewById(R.id.video_tot_txt);
		currentTimeText = findViewById(R.id.video_cur_txt);
		whatsappShareButton = findViewById(R.id.image_view_share_whatsapp);
		downloadButton = findViewById(R.id.image_view_download);
		setAsButton = findViewById(R.id.image_view_set_as);
		deleteButton = findViewById(R.id.image_view_delete);
		shareButton = findViewById(R.id.image_view_share);
		// Tapping the video area only pauses. While paused it does nothing, so resuming is left to
		// the play button.
		videoLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (videoView.isPlaying()) {
					savedPosition = videoView.getCurrentPosition();
					videoView.pause();
					playButton.setVisibility(View.VISIBLE);
					playButton.setImageResource(R.drawable.ic_video_play);
					headerAppBar.setVisibility(View.VISIBLE);
					seekLayout.setVisibility(View.VISIBLE);
					previousLayout.setVisibility(View.VISIBLE);
					nextLayout.setVisibility(View.VISIBLE);
					mediaControlLayout.setVisibility(View.VISIBLE);
					controlsHideTicks = 0;
				}
			}
		});
		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (videoView.isPlaying()) {
					savedPosition = videoView.getCurrentPosition();
					videoView.pause();
					playButton.setVisibility(View.VISIBLE);
					playButton.setImageResource(R.drawable.ic_video_play);
					headerAppBar.setVisibility(View.VISIBLE);
					seekLayout.setVisibility(View.VISIBLE);
					previousLayout.setVisibility(View.VISIBLE);
					nextLayout.setVisibility(View.VISIBLE);
					mediaControlLayout.setVisibility(View.VISIBLE);
					controlsHideTicks = 0;
					return;
				}
				// A savedPosition of 0 makes the tap do nothing. Otherwise playVideo reopens the
				// file and seeks to the stored position.
				if (savedPosition != 0) {
					String str = currentPath;
					if (str != null) {
						playVideo(str, savedPosition);
						playButton.setImageResource(R.drawable.ic_video_pause);
					}
				}
			}
		});
		// The "position" extra is stored as a string and parsed to an int. Without extras,
		// currentIndex keeps its default of 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			currentIndex = Integer.parseInt(extras.getString("position"));
		}
		loadCurrentVideo();
		whatsappShareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Below API 24 a file Uri is shared directly; from API 24 the file goes through
				// the FileProvider authority instead. In both branches, only names containing
				// ".mp4" are sent, and other files return without any action.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					try {
						if (currentFile.getName().contains(".mp4")) {
							Intent intent = new Intent("android.intent.action.SEND");
							intent.setType("video/*");
							intent.setPackage("com.whatsapp");
							String appName = VideoPlayGbStatusesActivity.this.getString(R.string.app_name);
							StringBuilder sb = new StringBuilder();
							sb.append("\n");
							sb.append(appName);
							sb.append("\n");
							sb.append("https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
							intent.putExtra("android.intent.extra.TEXT", sb.toString());
							intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(currentFile));
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							startActivity(intent);
							return;
						}
						return;
					} catch (ActivityNotFoundException e) {
						// This is reached when no activity in the package set by setPackage
						// accepts the send intent.
						Toast.makeText(VideoPlayGbStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
						return;
					}
				}
				try {
					if (currentFile.getName().contains(".mp4")) {
						// getUriForFile needs a provider registered under this exact authority
						// whose configured paths cover currentFile.
						Uri uri = FileProvider.getUriForFile(VideoPlayGbStatusesActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider", currentFile);
						Intent intent = new Intent("android.intent.action.SEND");
						intent.setType("video/*");
						intent.setPackage("com.whatsapp");
						String appName = VideoPlayGbStatusesActivity.this.getString(R.string.app_name);
						StringBuilder sb = new StringBuilder();
						sb.append("\n");
						sb.append(appName);
						sb.append("\n");
						sb.append("https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
						intent.putExtra("android.intent.extra.TEXT", sb.toString());
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.putExtra("android.intent.extra.STREAM", uri);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						startActivity(intent);
						return;
					}
					return;
				} catch (ActivityNotFoundException e) {
					Toast.makeText(VideoPlayGbStatusesActivity.this, "Please Install WhatsApp First", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					return;
				}
			}
		});
		downloadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// A failure in requestStoragePermission is only logged, and the save still goes ahead.
					StorageHelper.requestStoragePermission(VideoPlayGbStatusesActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The folder is created with its parents when missing. If that fails, the copy
				// fails later and shows the "Status Not Saved" toast.
				File file = new File(StatusUtils.saveFolderPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The copy keeps the original file name inside saveFolderPath. FileOutputStream
				// truncates, so an existing file with that name is overwritten.
				new SaveStatusTask(VideoPlayGbStatusesActivity.this, currentPath, currentFile.getName(), new File(file, currentFile.getName()).getAbsolutePath()).execute(new String[0]);
			}
		});
		setAsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// This button replaces the save button when the status is found in
					// savedStatusList. It only reports that state and does nothing else.
					Toast.makeText(VideoPlayGbStatusesActivity.this, "Status Already Saved", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Uses the same version split as the other share button, but the intent names no
				// target package and is offered through a chooser.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					if (VideoPlayGbStatusesActivity.this.currentFile.getName().contains(".mp4")) {
						try {
							Intent intent = new Intent("android.intent.action.SEND");
							intent.setType("video/*");
							intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(VideoPlayGbStatusesActivity.this.currentFile));
							String str = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
							StringBuilder sb = new StringBuilder();
							sb.append(str);
							sb.append("Download Now :  https://play.google.com/store/apps/details?id=");
							String packageName = getPackageName();
							sb.append(packageName);
							sb.append("\n\n");
							intent.putExtra("android.intent.extra.TEXT", sb.toString());
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							VideoPlayGbStatusesActivity.this.startActivity(Intent.createChooser(intent, "Share Video using"));
						} catch (ActivityNotFoundException e) {
							// Failures here are only logged, with no toast.
							e.printStackTrace();
						}
					}
				} else if (VideoPlayGbStatusesActivity.this.currentFile.getName().contains(".mp4")) {
					try {
						Uri uri = FileProvider.getUriForFile(VideoPlayGbStatusesActivity.this, "com.galtenor.onlinevideo.downloader.fileprovider", VideoPlayGbStatusesActivity.this.currentFile);
						Intent intent = new Intent("android.intent.action.SEND");
						intent.setType("video/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.putExtra("android.intent.extra.STREAM", uri);
						String str = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
						StringBuilder sb = new StringBuilder();
						sb.append(str);
						sb.append("Download Now :  https://play.google.com/store/apps/details?id=");
						String packageName = getPackageName();
						sb.append(packageName);
						sb.append("\n\n");
						intent.putExtra("android.intent.extra.TEXT", sb.toString());
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						VideoPlayGbStatusesActivity.this.startActivity(Intent.createChooser(intent, "Share Video using"));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}

			}
		});
		previousLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Index 0 has no predecessor, so the index never goes below 0.
				if (currentIndex < 1) {
					Toast.makeText(VideoPlayGbStatusesActivity.this, "No Previous Video Found", Toast.LENGTH_SHORT).show();
				} else {
					currentIndex--;
					loadCurrentVideo();
				}
			}
		});
		nextLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Equality with the list size marks the last entry. For example, with 5 statuses,
				// index 4 gives 4 + 1 == 5 and navigation stops.
				if (currentIndex + 1 == StatusUtils.statusList.size()) {
					Toast.makeText(VideoPlayGbStatusesActivity.this, "No Next Video Found", Toast.LENGTH_SHORT).show();
				} else {
					currentIndex++;
					loadCurrentVideo();
				}
			}
		});
		facebookNativeBannerText = findViewById(R.id.text_view_facebook_native_banner);
		facebookAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
		googleAdFrame = findViewById(R.id.frame_layout_google);
		// When ads are shown, both ad containers start hidden and only the text view is visible.
		// The listener gets the activity and the ad, and loadAd starts the request.
		if (StatusUtils.shouldShowAds(this)) {
			facebookAdLayout.setVisibility(View.GONE);
			googleAdFrame.setVisibility(View.GONE);
			facebookNativeBannerText.setVisibility(View.VISIBLE);
			NativeBannerAd nativeBannerAd = new NativeBannerAd(this, StatusUtils.facebookNativeBannerId);
			nativeBannerAd.setAdListener(new NativeBannerAdListener(this, nativeBannerAd));
			nativeBannerAd.loadAd();
			return;
		}
		// Without ads, all three ad views stay hidden.
		facebookAdLayout.setVisibility(View.GONE);
		googleAdFrame.setVisibility(View.GONE);
		facebookNativeBannerText.setVisibility(View.GONE);
	}

	/**
	 * Each run formats duration and position as minutes and seconds. For example, 125000 ms gives
	 * 2 minutes and 125 - 120 = 5 seconds, shown as 02:05. Minutes are not wrapped at 60, so a
	 * 75-minute video shows 75:00.
	 */
	public Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			String str = "%02d:%02d";
			if (seekBar != null) {
				try {
					String format = String.format(str, Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()))));
					totalTimeText.setText(format);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					currentTimeText.setText(String.format(str, Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())))));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The seek bar's max is the duration set in onPrepared, so the position in
					// milliseconds maps straight to progress.
					seekBar.setProgress(videoView.getCurrentPosition());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Hide the controls after 30 ticks of 100 ms
				controlsHideTicks++;
				// The check is for equality, so the controls hide only once per reset. Later ticks
				// keep counting past 30 without hiding them again. They are made INVISIBLE, so
				// the views keep their layout space and the video does not shift.
				if (controlsHideTicks == 30) {
					headerAppBar.setVisibility(View.INVISIBLE);
					seekLayout.setVisibility(View.INVISIBLE);
					previousLayout.setVisibility(View.INVISIBLE);
					nextLayout.setVisibility(View.INVISIBLE);
					playButton.setVisibility(View.INVISIBLE);
					mediaControlLayout.setVisibility(View.INVISIBLE);
				}
			}
			// The loop ends once playback is paused. It is scheduled again only from an
			// OnPreparedListener.
			if (videoView.isPlaying()) {
				seekBar.postDelayed(progressUpdater, 100);
			}
		}
	};

	/**
	 * Stores the position and shows every control, so the activity comes back paused. If nothing
	 * is playing, savedPosition keeps its previous value.
	 */
	public void onPause() {
		super.onPause();
		if (videoView.isPlaying()) {
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
			playButton.setVisibility(View.VISIBLE);
			playButton.setImageResource(R.drawable.ic_video_play);
			headerAppBar.setVisibility(View.VISIBLE);
			seekLayout.setVisibility(View.VISIBLE);
			previousLayout.setVisibility(View.VISIBLE);
			nextLayout.setVisibility(View.VISIBLE);
			mediaControlLayout.setVisibility(View.VISIBLE);
			controlsHideTicks = 0;
		}
	}

	/**
	 * onResume also runs right after onCreate, so the video set by loadCurrentVideo is set and
	 * started again here, at the position onPause stored.
	 */
	public void onResume() {
		super.onResume();
		try {
			if (currentPath != null) {
				try {
					playButton.setImageResource(R.drawable.ic_video_pause);
				} catch (Exception e) {
					e.printStackTrace();
				}
				videoView.setVideoURI(Uri.parse(currentPath));
				// On the first resume after onCreate, savedPosition is still 0, so playback starts
				// from the beginning.
				videoView.seekTo(savedPosition);
				videoView.start();
				videoView.setOnPreparedListener(new ResumePreparedListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * statusList.get throws if currentIndex is out of range, so callers must keep it within
	 * bounds. Saved state is decided by name alone: a status whose name equals any entry's name in
	 * savedStatusList counts as saved, even if the paths differ.
	 */
	public void loadCurrentVideo() {
		currentPath = StatusUtils.statusList.get(currentIndex).path;
		currentFile = new File(currentPath);
		try {
			String name = new File(currentPath).getName();
			headerText.setText(name);
			pathText.setText(currentPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each newly loaded video starts at 0, unlike the play button, which resumes at
		// savedPosition.
		playVideo(currentPath, 0);
		ArrayList<StatusItem> arrayList = StatusUtils.savedStatusList;
		String statusName = StatusUtils.statusList.get(currentIndex).name;
		boolean alreadySaved = false;
		Iterator<StatusItem> it = arrayList.iterator();
		while (true) {
			if (!it.hasNext()) {
				break;
			} else if (it.next().name.equals(statusName)) {
				alreadySaved = true;
				break;
			}
		}
		if (alreadySaved) {
			downloadButton.setVisibility(View.GONE);
			setAsButton.setVisibility(View.VISIBLE);
			return;
		}
		setAsButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Stops the previous playback first, then sets the new Uri, seeks and starts. The button shows
	 * the pause icon at once, before the player is prepared.
	 */
	public void playVideo(String path, int position) {
		try {
			videoView.stopPlayback();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			playButton.setImageResource(R.drawable.ic_video_pause);
		} catch (Exception e) {
			e.printStackTrace();
		}
		videoView.setVideoURI(Uri.parse(path));
		videoView.seekTo(position);
		videoView.start();
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mediaPlayer) {
				// With looping on, playback does not complete at the end, so isPlaying stays true
				// and progressUpdater keeps running across loops.
				mediaPlayer.setLooping(true);
				seekBar.setMax(videoView.getDuration());
				// An update still queued for the previous video is dropped, so one loop runs.
				seekBar.removeCallbacks(progressUpdater);
				seekBar.postDelayed(progressUpdater, 100);
			}
		});
	}

	/**
	 * Copies sourcePath to destinationPath on a background thread. A null result means success,
	 * and any other result is the error text.
	 */
	public class SaveStatusTask extends AsyncTask<String, Object, Object> {
		public Context context;
		public String destinationPath;
		public String sourcePath;

		public SaveStatusTask(Context context, String sourcePath, String fileName, String destinationPath) {
			this.context = context;
			this.sourcePath = sourcePath;
			this.destinationPath = destinationPath;
		}

		public void onPreExecute() {
			super.onPreExecute();
		}

		public Object doInBackground(String... params) {
			try {
				File file = new File(destinationPath);
				if (!file.exists()) {
					// An exception from creating the file lands in the same catch as copy errors.
					file.createNewFile();
				}
				try (InputStream fileInputStream = new FileInputStream(sourcePath);
					 OutputStream fileOutputStream = new FileOutputStream(destinationPath)) {
					// Copies in 1024-byte chunks until read returns -1. The try-with-resources
					// closes both streams on return or on exception.
					byte[] buffer = new byte[1024];
					while (true) {
						int read = fileInputStream.read(buffer);
						if (read != -1) {
							fileOutputStream.write(buffer, 0, read);
						} else {
							fileOutputStream.flush();
							return null;
						}
					}
				}
			} catch (Exception e) {
				// A partial copy is no saved status, and the error is the result.
				new File(destinationPath).delete();
				return e.toString();
			}
		}

		/**
		 * Runs on the UI thread, so it may update the activity's views directly.
		 */
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result != null) {
				Toast.makeText(context, "Status Not Saved", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(context, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
			Message message = new Message();
			// Code 1 is the message sent to MainDrawerActivity.uiHandler after every successful
			// save.
			message.what = 1;
			MainDrawerActivity.uiHandler.sendMessage(message);
			try {
				// Only while the saved video is still the one shown.
				if (sourcePath.equals(currentPath)) {
					downloadButton.setVisibility(View.GONE);
					setAsButton.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Refreshing savedStatusList lets later loadCurrentVideo calls see the new copy as
				// saved.
				StatusUtils.refreshSavedStatuses();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The media scan broadcast asks the system to index the new copy so it shows up in
				// media listings.
				context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(destinationPath))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
