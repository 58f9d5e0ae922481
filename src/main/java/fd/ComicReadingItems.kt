package fd

import ad.PurchaseRecordSource
import wb.BuyActionLambda

class ComicReadingItems(private val records: PurchaseRecordSource, private val buyAction: BuyActionLambda)
