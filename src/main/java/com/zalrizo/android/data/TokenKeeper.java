package com.zalrizo.android.data;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalrizo.android.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TokenKeeper {

    private final static File TOKEN_FILE =  new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "ep_token");
    private final static File TOKEN_FILE_OLD =  new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "ac_token");

    private static TokenKeeper instance;

    private String mToken;

    private TokenKeeper() {}

    public static TokenKeeper getInstance() {
        if (instance == null) {
            instance = new TokenKeeper();
        }
        return instance;
    }

    public void deleteToken() {
        if (TOKEN_FILE.exists()) {
            TOKEN_FILE.delete();
        }
        if (TOKEN_FILE_OLD.exists()) {
            TOKEN_FILE_OLD.delete();
        }
        mToken = null;
    }

    @Nullable
    public String getToken() {
        if (mToken == null) {
            try {
                FileInputStream fileInputStream;
                if (TOKEN_FILE.exists())
                    fileInputStream = new FileInputStream(TOKEN_FILE);
                else
                    fileInputStream = new FileInputStream(TOKEN_FILE_OLD);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                mToken = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TokenKeeper.class, "Failed to get token: " + e.getMessage());
                return null;
            }
        }

        return mToken;
    }

    public void setToken(@NonNull String token) {
        mToken = token;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(TOKEN_FILE);
            fileOutputStream.write(token.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TokenKeeper.class, "Failed to set token: " + e.getMessage());
        }
    }
}
