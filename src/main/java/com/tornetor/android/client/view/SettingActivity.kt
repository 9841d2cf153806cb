package com.tornetor.android.client.view
