/*
 * Plays a network video full screen in a VideoView, with the system MediaController attached. If a
 * non-empty name is passed, a white title TextView is added to the video's parent.
 */
package com.garvavia.xkyy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvavia.xkyy.R;

/**
 * 全屏播放网络视频（只在不能内嵌播放的机型上用）：
 * playUrl 播放地址；vedio_name 有就显示标题；type 为 live（直播）时不显示快进快退（直播流本身不可拖动，进度条由系统禁用）
 */
public class VideoPlayerActivity extends Activity {
	private MediaController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.vedio_play_activity);
		Intent intent = getIntent();
		VideoView video = (VideoView) findViewById(R.id.vv_cache_vedio);
		String name = intent.getStringExtra("vedio_name");
		// A missing or empty name adds no title view.
		if (name != null && !"".equals(name)) {
			TextView title = new TextView(this);
			title.setText(name);
			title.setTextColor(Color.WHITE);
			((ViewGroup) video.getParent()).addView(title);
		}
		// The boolean is MediaController's useFastForward flag. It is false only when type is
		// exactly "live", so a missing type still shows the rewind and fast-forward buttons.
		controller = new MediaController(this, !"live".equals(intent.getStringExtra("type")));
		video.setMediaController(controller);
		// playUrl is used as given. VideoView prepares it asynchronously and begins playing once
		// ready, even though start() is called immediately.
		video.setVideoPath(intent.getStringExtra("playUrl"));
		video.start();
	}
}
