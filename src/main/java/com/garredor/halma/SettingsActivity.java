/*
 * Shows the preference screen from R.xml.mypreferences and keeps the summaries of the move-count
 * and color lists in step with their values through change listeners. On create and on each resume
 * it applies the language stored under "Language" to the base context's resources, and
 * onConfigurationChanged applies that locale again after configuration changes. It also manages
 * the background player held in SuperActivity: onPause and onStop reset it when the top task
 * belongs to another package, and onResume rebuilds and starts it when it is not playing. The
 * static seekBarChange sets that player's volume from a 0-100 slider.
 */
package com.garredor.halma;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

	/**
	 * Default shared preferences, assigned in onCreate before loadLocale reads from it, so
	 * loadLocale cannot run earlier.
	 */
	private SharedPreferences prefs;
	/**
	 * This screen, for the language listener to finish.
	 */
	private Activity instance;
	/**
	 * Locale last applied by changeLang. It stays null until a non-empty language code is set, and
	 * while it is null onConfigurationChanged reapplies nothing.
	 */
	private Locale myLocale;
	

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.mypreferences);
        instance = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        loadLocale();
        
        //Modes
        ListPreference classicModeMovesAmount = (ListPreference)findPreference("classicModeMovesAmount");
        // With no stored value the first entry is selected, so the summary shows a real count
        // instead of "null Moves".
        if(classicModeMovesAmount.getValue() == null) {
        	classicModeMovesAmount.setValueIndex(0);	
        }
        classicModeMovesAmount.setSummary(classicModeMovesAmount.getValue()+" Moves");
        classicModeMovesAmount.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				
				preference.setSummary(newValue.toString()+" Moves");
				return true;
			}
		});
        
        //Colors 
        ListPreference MMColor = (ListPreference)findPreference("MMColor");
        // With no stored value the entry at index 2 is selected. The switch maps stored values 1-4
        // to names, so "3" gives "Red", and any other number leaves the summary empty.
        if(MMColor.getValue() == null){
			MMColor.setValueIndex(2);
		}
        String summary="";
        int color = Integer.valueOf(MMColor.getValue());
        Log.d("color",""+color);
        switch(color){
		case 1:
			summary+="Black";
			break;
		case 2:
			summary+="Blue";
			break;
		case 3:
			summary+="Red";
			break;
		case 4:
			summary+="White";
			break;
		}
		MMColor.setSummary(summary);
        MMColor.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String summary="";
				switch(Integer.valueOf((String)newValue)){
				case 1:
					summary+="Black";
					break;
				case 2:
					summary+="Blue";
					break;
				case 3:
					summary+="Red";
					break;
				case 4:
					summary+="White";
					break;
				}
				preference.setSummary(summary);				
				return true;
        }});

      //Language
        ListPreference langList = (ListPreference)findPreference("Language");
        langList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Returning true lets the new value be saved, and the screen closes. The language
				// is applied the next time loadLocale runs.
				instance.finish();
				return true;
			}
		});
    }
    
    public static void seekBarChange(String key, int progress){
    	// Volume changes only for the "SBmusic" key with progress from 0 to 100. Progress is
    	// scaled to 0.0-1.0 for both channels, so 75 gives 0.75.
    	if(key.compareTo("SBmusic")==0 && progress>=0 && progress<=100)
        	SuperActivity.backgroundMusic.setVolume(progress/100f, progress/100f);	       
    }
    

    @Override
    protected void onResume() {
    	super.onResume();
    	loadLocale();
    	//Music
        if (!SuperActivity.backgroundMusic.isPlaying()) {
            SuperActivity.backgroundMusic.release();
            SuperActivity.backgroundMusic = MediaPlayer.create(this, R.raw.backloop);
            SuperActivity.backgroundMusic.start();
        }
    }

    @Override
    protected void onPause() { 
        Context context = getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);

        // getRunningTasks(1) returns at most the top task. Music is reset only when that task's
        // top activity comes from another package, so moving between this app's own screens keeps
        // it playing.
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                SuperActivity.backgroundMusic.reset();
                Log.d("Hey!", "You paused your app!");
            }
        }  
        super.onPause();
    }

    @Override
    protected void onStop() {
        Context context = getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);

        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                SuperActivity.backgroundMusic.reset();
                Log.d("Hey!", "You stopped your app!");
            }
        } 
        super.onStop();
    }
    
    public void changeLang(String lang)
	{
		// An empty code leaves both the current locale and myLocale unchanged.
		if (lang.equalsIgnoreCase(""))
			return;
		myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, 
				getBaseContext().getResources().getDisplayMetrics());		
	}
    
    public void loadLocale()
	{
		// Falls back to "en" when no language has been saved.
		String language = prefs.getString("Language", "en");
		changeLang(language);
	}
    
    @Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Puts the chosen locale back into the new configuration, so a system configuration change
		// does not replace the selected language.
		if (myLocale != null)
		{
			newConfig.locale = myLocale;
			Locale.setDefault(myLocale);
			getBaseContext().getResources().updateConfiguration(newConfig, 
					getBaseContext().getResources().getDisplayMetrics());
		}
	}
    

    
}
