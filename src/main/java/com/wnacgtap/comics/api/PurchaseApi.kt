package com.wnacgtap.comics.api

interface PurchaseApi
