package com.velsarex.dudu.zxing.activity;

import com.velsarex.dudu.pubClass.TitleActivity;

public class CaptureActivity extends TitleActivity {
}
