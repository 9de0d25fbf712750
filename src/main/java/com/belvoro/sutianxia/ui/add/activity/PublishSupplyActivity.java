package com.belvoro.sutianxia.ui.add.activity; public class PublishSupplyActivity extends android.app.Activity {}
