/*
 * Plays a downloaded video file, whose path arrives in the playpath extra, with standard media
 * controls.
 */
package com.garvavia.xkyy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garvavia.xkyy.R;

import java.io.File;

/**
 * 离线播放
 *
 */
public class VedioPlayActivity extends Activity {
	private MediaController controller;
	private String playpath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vedio_play_activity);
		Intent intent = getIntent();
		// The launching intent must carry extras that hold playpath.
		playpath = intent.getExtras().getString("playpath");
		playCacheVedio();
	}
	
	private void playCacheVedio(){
		VideoView video = (VideoView)findViewById(R.id.vv_cache_vedio);
		File cacheVedio = new File(playpath);
		controller=new MediaController(this);
		// If the file is missing, nothing is started and the view stays empty.
		if (cacheVedio.exists()) {
			video.setVideoPath(cacheVedio.getAbsolutePath());
			video.setMediaController(controller);
			// Controller and view are linked in both directions before start, so the controls
			// drive this player.
			controller.setMediaPlayer(video);
			video.start();
		}
	}
}
