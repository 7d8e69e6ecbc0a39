package com.quaravik.android

import android.app.Application

class App : Application()
