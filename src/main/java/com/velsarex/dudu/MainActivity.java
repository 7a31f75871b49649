package com.velsarex.dudu;

import com.velsarex.dudu.pubClass.TitleActivity;

public class MainActivity extends TitleActivity {
}
