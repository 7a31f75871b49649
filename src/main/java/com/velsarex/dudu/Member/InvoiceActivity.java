package com.velsarex.dudu.Member;

import com.velsarex.dudu.pubClass.TitleActivity;

public class InvoiceActivity extends TitleActivity {
}
