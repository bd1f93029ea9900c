/*
 * Pages through a list of speech-recognition hint strings, showing one at a time in promptView.
 * prompts is loaded from a string array in onCreate, and promptIndex points at the entry shown.
 * The previous and next buttons move the index one step and clamp it to the array bounds. Checking
 * the close box ends the activity with RESULT_OK. The left button ends it without setting a
 * result, which the caller receives as RESULT_CANCELED.
 */
package com.js.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.js.vandelo_domestic.R;

public class SpeechRecognitionIndicatorActivity extends Activity {
	Button leftButton = null;
	Button rightButton = null;
	TextView titleView = null;
	
	Button prevButton = null;
	Button nextButton = null;
	
	CheckBox closeCheckBox = null;
	TextView promptView = null;
	
	/**
	 * Loaded once in onCreate. If it is empty, promptView keeps its layout text.
	 */
	String[] prompts;
	/**
	 * Index of the prompt shown; for a non-empty array it stays within 0 to length - 1.
	 */
	int promptIndex;
	
    public OnClickListener leftClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
	    	finish();    		
		}
    };
    
    public OnClickListener rightClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
    };
    
    public OnClickListener prevClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Steps back, then clamps. At index 0 the value goes to -1, is reset to 0 and the text
			// is left as is, so repeated clicks on the first page do nothing.
			promptIndex--;
			if ( promptIndex < 0 ) {
				promptIndex = 0;
			} else {
				promptView.setText(prompts[promptIndex]);
			}
		}
    };

    public OnClickListener nextClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			promptIndex++;
			// With 3 prompts, a click on index 2 makes 3, which is clamped back to 2 without
			// changing the text. With no prompts the clamp sets -1 and nothing is read; the next
			// previous click brings the index back to 0.
			if ( promptIndex > prompts.length - 1 ) {
				promptIndex = prompts.length - 1;
			} else {
				promptView.setText(prompts[promptIndex]);
			}
		}
    };    

    public OnCheckedChangeListener closeCheckListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if ( isChecked ) {				
				// RESULT_OK is the only result this activity sets; unchecking the box does
				// nothing.
				SpeechRecognitionIndicatorActivity.this.setResult(RESULT_OK);
				finish();
			}
		}
    };    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.voice_reco_prompt);
        
        leftButton = (Button)findViewById(R.id.LeftButton);
        rightButton = (Button)findViewById(R.id.RightButton);
        titleView = (TextView)findViewById(R.id.Title);
        
        prevButton = (Button)findViewById(R.id.btnPrevPage);
        nextButton = (Button)findViewById(R.id.btnNextPage);
        
        closeCheckBox = (CheckBox)findViewById(R.id.cbCloseVoiceRecoPrompt);
        promptView = (TextView)findViewById(R.id.tvVoiceRecoPrompt);
        
        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);
        prevButton.setOnClickListener(prevClickListener);
        nextButton.setOnClickListener(nextClickListener);
        closeCheckBox.setOnCheckedChangeListener(closeCheckListener);
        
        leftButton.setText(getString(R.string.air_conditioning_control));
        rightButton.setText(getString(R.string.close));
        titleView.setText(getString(R.string.text_isr_category));
        
        prompts = getResources().getStringArray(R.array.speech_recognition_indication_array);
        promptIndex = 0;
        // The guard keeps an empty array from throwing ArrayIndexOutOfBoundsException on the first
        // read.
        if ( prompts.length > 0 ) {
        	promptView.setText(prompts[promptIndex]);	
        }        
    }
    
    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Activity is going to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * Called after the activity has been stopped, just prior to it being
     * started again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }
    
    /**
     * Restore the state of the activity from the given bundle.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    /**
     * Activity is going to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Save all appropriate state from the activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Called before the activity is displayed.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
    
    /**
     * Called when the activity is no longer visible to the user.
     */
    @Override
    public void onStop() {
        super.onStop();
    }       
}
