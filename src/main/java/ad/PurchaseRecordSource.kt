package ad

import com.wnacgtap.comics.MainDatabase

class PurchaseRecordSource(private val database: MainDatabase)
