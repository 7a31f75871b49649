package com.velsarex.dudu.Member;

import com.velsarex.dudu.pubClass.TitleActivity;

public class QuesListActivity extends TitleActivity {
}
