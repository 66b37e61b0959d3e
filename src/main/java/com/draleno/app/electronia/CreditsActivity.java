/*
 * Builds the credits screen: it sets typefaces on each label, fills the title with the upper-cased
 * app name plus a version tag, and wires four click targets. Every click first plays the same
 * sound effect. The back image then opens the menu screen, the logo and the link label open the
 * same web address, and the email label opens a mail composer. The typeface fields come from the
 * parent activity.
 */
package com.draleno.app.electronia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draleno.app.electronia.sound.SoundEffect;
import com.draleno.app.electronia.sound.SoundPlayer;

/**
 * A {@link android.app.Activity} which shows a list of credits.
 */
public class CreditsActivity extends AudioFocusActivity {

	/**
	 * Prefixes the installed package's version name with "V", so a version name of 1.2 yields
	 * "V1.2". If the package lookup throws, the empty string is returned and the title shows only
	 * the name and a trailing space.
	 */
	@SuppressWarnings("StringConcatenationMissingWhitespace")
	private String getVersionText() {
		String version = "";
		try {
			version = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (@SuppressWarnings("ProhibitedExceptionCaught") PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);
		// Goes back by starting the menu activity from the application context, after the click
		// sound.
		findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
				startActivity(MenuActivity.createIntent(getApplicationContext()));
			}
		});
		((TextView)findViewById(R.id.titleText)).setTypeface(titleTypeface);
		final TextView electroniaTitle = findViewById(R.id.electroniaTitleText);
		electroniaTitle.setTypeface(semiBoldTypeface);
		electroniaTitle.setText(getResources().getString(R.string.app_name).toUpperCase() + " " + getVersionText());
		findViewById(R.id.logoImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://" + getResources().getString(R.string.app_binary_wonders_url))));
			}
		});
		final TextView draleNoUrlText = findViewById(R.id.draleNoUrlText);
		draleNoUrlText.setTypeface(regularTypeface);
		// Upper-casing applies only to the displayed text; the click targets use the resource
		// string as stored.
		draleNoUrlText.setText(getResources().getString(R.string.app_binary_wonders_url).toUpperCase());
		draleNoUrlText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://" + getResources().getString(R.string.app_binary_wonders_url))));
			}
		});
		final TextView draleNoEmailText = findViewById(R.id.draleNoEmailText);
		draleNoEmailText.setTypeface(regularTypeface);
		// Kept final so the click listener can capture it; the listener builds a mailto URI from
		// the address in its original case, with a fixed subject.
		final String email = getResources().getString(R.string.app_binary_wonders_email);
		draleNoEmailText.setText(email.toUpperCase());
		draleNoEmailText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(String.format("mailto:%s?subject=%s",
								email, "Hey there!"))));
			}
		});
		((TextView)findViewById(R.id.author1TitleText)).setTypeface(semiBoldTypeface);
		((TextView)findViewById(R.id.author1Text)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.author2TitleText)).setTypeface(semiBoldTypeface);
		((TextView)findViewById(R.id.author2Text)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.fontsTitleText)).setTypeface(semiBoldTypeface);
		((TextView)findViewById(R.id.fontsText)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.thankYouText)).setTypeface(regularTypeface);
	}

}
