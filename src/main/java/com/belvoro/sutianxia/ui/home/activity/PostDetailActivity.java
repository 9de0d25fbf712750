package com.belvoro.sutianxia.ui.home.activity; public class PostDetailActivity extends android.app.Activity {}
