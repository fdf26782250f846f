package com.quanotra.baselivewallpaper.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets the layout that the subclass names, then lets it look up its views in initial().
 */
public abstract class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getXmlLayoutFile());
		initial();
	}

	public abstract int getXmlLayoutFile();

	public abstract void initial();
}
