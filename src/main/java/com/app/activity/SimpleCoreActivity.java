package com.app.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 应用所有页面的根
 */
public class SimpleCoreActivity extends AppCompatActivity {
}
