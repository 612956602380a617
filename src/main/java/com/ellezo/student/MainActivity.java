package com.ellezo.student;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ellezo.student.databinding.ActivityMainBinding;

/**
 * Main screen that SplashActivity hands over to.
 */
public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;

    /**
     * The school server's address, ending in a slash: the system property ellezo.server when it is
     * set, else the emulator's name for its host.
     */
    static String serverAddress() {
        return System.getProperty("ellezo.server", "http://10.0.2.2/nseg_kherli/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
