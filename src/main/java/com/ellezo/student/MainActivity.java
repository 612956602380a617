package com.ellezo.student;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ellezo.student.databinding.ActivityMainBinding;

/**
 * Main screen that SplashActivity hands over to.
 */
public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
