/*
 * Shows a camera feed in a MySurfaceView. The view is started in onCreate with a URL taken from
 * the system property vandelo.camera.url, falling back to a built-in default. The left button
 * closes the screen and the right button is hidden. onDestroy stops the view and, when running is
 * true, closes socket and writer and interrupts workerThread.
 */
package com.js.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.js.vandelo_domestic.R;
import com.js.view.MySurfaceView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class VideoActivity extends Activity  {

	Button leftButton; // 左按钮
	Button rightButton; // 右按钮
	TextView title; // 标题
	RelativeLayout headLayout;
	MySurfaceView surfaceView;
	/**
	 * Static, so the URL set by the most recent onCreate is visible through the class.
	 */
	public static String videoUrl;
	boolean running = false;
	private Thread workerThread = null;
	Socket socket = null;
	static PrintWriter writer = null;
	static BufferedReader reader = null;
	
	
	
	private Runnable receiveTask = new Runnable() {
		public void run() {
		}
	};
	
	
	
	@Override
	public void onDestroy() {
		
		// The surface view is stopped before Activity teardown runs.
		surfaceView.stop();
		super.onDestroy();
		// Network cleanup happens only while running is true. The writer is closed only when a
		// socket exists, and both fields are set back to null.
		if(running == true) {
			
			running = false;
			try {
				if(socket != null) {
					socket.close();
					socket = null;
					writer.close();
					writer = null;
				}
			} catch(IOException e) {
				e.printStackTrace();
			}	
			// The worker is interrupted after the socket has been closed.
			workerThread.interrupt();
		}
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		headLayout = (RelativeLayout) findViewById(R.id.rlHead);
		headLayout.setBackgroundResource(R.drawable.navigationbar1);

		leftButton = (Button) findViewById(R.id.LeftButton);
		leftButton.setBackgroundResource(R.drawable.leftbutton_background);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VideoActivity.this.finish();
			}
		});

		leftButton.setText(getString(R.string.goback));

		rightButton = (Button) findViewById(R.id.RightButton);
		rightButton.setVisibility(View.INVISIBLE);
		

		title = (TextView) findViewById(R.id.Title);
		title.setText(getString(R.string.video_surveillance));
		surfaceView = (MySurfaceView)findViewById(R.id.mySurfaceView1);
		// The system property lets the camera address be supplied outside the code; without it the
		// default shown here is used.
		videoUrl = System.getProperty("vandelo.camera.url", "http://192.168.1.250:8080/?action=snapshot");
		surfaceView.start(videoUrl);
        
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
