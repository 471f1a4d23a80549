/*
 * Stand-in for the outside seek bar preference that MainMenuActivity.credits names: a preference
 * with a bar from 0 to 100 that stores its progress as an int under its key, shows the value and
 * reports every change to SettingsActivity.seekBarChange.
 */
package com.garredor.halma;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener
{
	private int current;
	private TextView value;
	
	public SeekBarPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setLayoutResource(R.layout.seek_bar_preference);
	}
	
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		value = (TextView) view.findViewById(R.id.seekBarPrefValue);
		value.setText(String.valueOf(current));
		SeekBar bar = (SeekBar) view.findViewById(R.id.seekBarPrefSeekBar);
		bar.setMax(100);
		bar.setProgress(current);
		bar.setOnSeekBarChangeListener(this);
	}
	
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		return a.getInt(index, 50);
	}
	
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
	{
		current = restoreValue ? getPersistedInt(current) : (Integer) defaultValue;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		current = progress;
		value.setText(String.valueOf(progress));
		persistInt(progress);
		SettingsActivity.seekBarChange(getKey(), progress);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
