/*
 * Passes the incoming base context through LocaleHelper.applySavedLanguage before attaching it, so
 * each subclass runs on the returned context.
 */
package com.pridaria.multiproject.presentation.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.pridaria.multiproject.tools.LocaleHelper;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }
}
