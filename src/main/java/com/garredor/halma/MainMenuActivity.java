/*
 * Runs the main menu. Five buttons start a computer or two-player game, open the rules pages or
 * settings, or exit through the back path. It creates the looping background player that
 * GameViewActivity also adjusts. Every resume re-reads the music volume, the language and the
 * colour layout; because onResume calls setContentView again, initButtons() must run after it.
 * Back stops the music and, while "RateUs" is true, shows the rating prompt before finishing.
 */
package com.garredor.halma;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.io.IOException;
import java.util.Locale;

import pageview.PageViewActivity;

public class MainMenuActivity extends SuperActivity
{
	private Button btnStartC, btnStartP, btnExit, btnRules, btnSettings;
	private Locale myLocale;
	
	/**
	 * Shown verbatim by getCreditsDialog.
	 */
	final static public String credits = "Design, Programming and Graphics - Alex R."+'\n'+
			"Background Music - Sam R."+'\n'+'\n'+
			" Font - 'Espresso Shack' made by Glyphworks Type http://glyphworks.example/"+'\n'+
			" Slide sound - Slide by soundmaker1 on freesound ( https://sounds.example/people/soundmaker1/ )"+'\n'+
			" Fanfare sound - remix of 62176 Fanfare by soundmaker2 on freesound (http://sounds.example/people/soundmaker2/sounds/110317/)"+'\n'+
			" Game Over Vocals - GAME OVER Copyright 2013 Casey Morgan, CC-BY3 license, on freesound (http://sounds.example/people/soundmaker3/sounds/182286/)"+'\n'+
			" Defeat sound - Final Collapse by soundmaker4 on freesound (http://sounds.example/people/soundmaker4/sounds/210779/)"+'\n'+
			" Game background image composed of several images:"+'\n'+
			"  - At Worlds End by Robin Lee on Flickr- https://photos.example/photos/photographer1/4229822325/in/set-72157603745560932"+'\n'+
			"  - Texture17 by Taylor Quinn on Flickr - https://photos.example/photos/photographer2/5373160737/in/set-72157625507544595"+'\n'+
			" Seekbar Preference from http://widgets.example"+'\n'+'\n'+
			"And if I forgot anyone then please forgive me :)";

	/**
	 * Opened when no app handles the market: link in the rating dialog.
	 */
	final static public String url = "https://play.google.com/store/apps/details?id=com.garredor.halma";
	
	private static String version="1.2.2";
	/**
	 * Built once when the class loads, with the version appended; getAboutDialog shows it.
	 */
	final static public String message = "Made by Bright Pawn Studio"+'\n'+
			"© All Rights Reserved 2013-2014"+'\n'+"Thanks for playing!"+'\n'+'\n'+"Version "+version;
	
	private SharedPreferences sharedPrefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// onResume replaces this layout with the colour chosen in settings.
		setContentView(R.layout.activity_game);
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		initButtons();
		// Created at volume 0.5; updateMusic() then applies the saved SBmusic level. A player left
		// from an earlier menu, such as before a rotation, is released first.
		if (backgroundMusic != null)
			backgroundMusic.release();
		backgroundMusic = MediaPlayer.create(this, R.raw.backloop);
		backgroundMusic.setLooping(true);
		backgroundMusic.setVolume(0.5f, 0.5f);
		backgroundMusic.start();
		
		updateMusic();
		// onResume repeats this, so a language changed in settings takes effect on return.
		loadLocale();
	}
	
	private void initButtons()
	{
		btnStartC = (Button) findViewById(R.id.btnStartC);
		btnStartP = (Button) findViewById(R.id.btnStartP);
		btnExit = (Button) findViewById(R.id.btnExit);
		btnRules = (Button) findViewById(R.id.btnRules);
		btnSettings = (Button) findViewById(R.id.btnSettings);
		
		MyListener listener = new MyListener();
		btnStartC.setOnClickListener(listener);
		btnStartP.setOnClickListener(listener);
		btnExit.setOnClickListener(listener);
		btnRules.setOnClickListener(listener);
		btnSettings.setOnClickListener(listener);
	}

	public static AlertDialog getAboutDialog(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle("About");
		builder.setNeutralButton("Return", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id){}
			});
		return builder.create();
	}
	
	public static AlertDialog getCreditsDialog(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(credits);
		builder.setTitle("Credits");
		builder.setNeutralButton("Return", new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int id){}
		});
		return builder.create();
	}
	
	public AlertDialog getRateUsDialog(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.rate1);
		builder.setNegativeButton(R.string.rate2, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					// Tries the store app first and falls back to the web url if no activity
					// handles the market: URI. The menu finishes either way, and RateUs is left
					// unchanged, so the prompt comes back on later exits.
					Uri uri = Uri.parse("market://details?id=com.garredor.halma");
					  Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					  try
					  {
					      startActivity(goToMarket);
					  }
					  catch (ActivityNotFoundException e)
					  {
				          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					  }
					  finish();
				}
			});
		builder.setNeutralButton(R.string.rate3, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Keeps RateUs true, so the prompt returns on the next exit.
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putBoolean("RateUs", true);
				editor.commit();
				finish();
			}
		});
		builder.setPositiveButton(R.string.rate4, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Sets RateUs to false, so from then on back finishes without the prompt.
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putBoolean("RateUs", false);
				editor.commit();
				finish();
			}
		});
		// Cancelling the dialog keeps the menu up, so the music that onBackPressed stopped plays
		// again.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface dialog)
			{
				try
				{
					// stop() leaves the MediaPlayer in its stopped state, where start() needs
					// prepare() first.
					backgroundMusic.prepare();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				backgroundMusic.start();
			}
		});
		return builder.create();
	}
	
	public void onBackPressed()
	{
		backgroundMusic.stop();
		// The default is true, so the first exit always asks.
		if(sharedPrefs.getBoolean("RateUs", true))
			getRateUsDialog(this).show();
		else
			finish();
	}  
	
	@Override
	protected void onResume()
	{
		super.onResume();
		loadLocale();
		updateMusic();
		Log.d("color:", ""+sharedPrefs.getString("MMColor", "2"));
		// The colour is stored as a string: 1 black, 2 default, 3 red, 4 white. Any other number
		// falls back to the default layout; "3" selects activity_game_red.
		int color = Integer.valueOf(sharedPrefs.getString("MMColor", "2"));
		
		switch(color)
		{
		  case 1: setContentView(R.layout.activity_game_black);break;
		  case 2: setContentView(R.layout.activity_game);break;
		  case 3: setContentView(R.layout.activity_game_red);break;
		  case 4: setContentView(R.layout.activity_game_white);break;
		  default: setContentView(R.layout.activity_game);break;
		}
		
		// setContentView replaced every button, so the listeners must be bound to the new ones.
		initButtons();
	}

	public void updateMusic()
	{
		int sb = sharedPrefs.getInt("SBmusic", 50);
		// The cast comes before the division; integer division would make 30/100 zero, while this
		// gives 0.3f.
		float volume = (float) sb/100;
		backgroundMusic.setVolume(volume, volume);
	}

	public void changeLang(String lang)
	{ 
		 if (lang.equalsIgnoreCase("")) 
		        return;
		 
		 // Sets the JVM default and updates the base context's resources with a fresh
		 // Configuration holding only this locale, so later string lookups use it. myLocale is
		 // kept for onConfigurationChanged.
		 myLocale = new Locale(lang);
		 Locale.setDefault(myLocale); 
		 Configuration config = new Configuration(); 
		 config.locale = myLocale; 
		 getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics()); 
	
	}
	
	public void loadLocale()
	{
		// Falls back to English when no language was saved.
		String language = sharedPrefs.getString("Language", "en");
		changeLang(language);	
	}
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig); 
		// Once a language has been applied, each incoming configuration is given it, so the saved
		// language replaces the locale that configuration carries.
		if (myLocale != null)
		{ 
			newConfig.locale = myLocale; 
			Locale.setDefault(myLocale); 
			this.getBaseContext().getResources().updateConfiguration(newConfig, this.getBaseContext().getResources().getDisplayMetrics()); 
		} 
	}
	
	//Button click listener
	public class MyListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.btnStartP:
				{
					Intent newGame = new Intent(MainMenuActivity.this, GameViewActivity.class);
					// GameViewActivity treats 2 as a two-player game and any other value as a game
					// against the computer.
					newGame.putExtra("type",2); // 1 - computer, 2 - 2po.
					startActivity(newGame);
					break;
				}
				case R.id.btnStartC:
				{
					Intent newGame = new Intent(MainMenuActivity.this, GameViewActivity.class);
					newGame.putExtra("type",1); // 1 - computer, 2 - 2po.
					startActivity(newGame);
					break;
				}
				// Exit goes through onBackPressed, so it stops the music and may show the rating
				// dialog.
				case R.id.btnExit:{MainMenuActivity.this.onBackPressed();break;}
				case R.id.btnRules:
				{
					Intent rules = new Intent(MainMenuActivity.this, PageViewActivity.class);
					startActivity(rules);
					break;
				}
				case R.id.btnSettings:
				{
					Intent settingsOpen = new Intent(MainMenuActivity.this, SettingsActivity.class);
					MainMenuActivity.this.startActivity(settingsOpen);
					break;
				}
			}
		}
		   
		}
}
