package app.premium

import androidx.compose.runtime.MutableState
import com.wnacgtag.comics.common.model.SubscriptionData
import kotlinx.coroutines.CoroutineScope

/**
 * Effect block that preselects the three-month plan, falling back to the first plan.
 */
fun ThreeMonthSubscriptionSelector(
    selectedPlan: MutableState<SubscriptionData?>,
    plans: List<SubscriptionData>
): suspend CoroutineScope.() -> Unit = {
    val threeMonthPlan = plans.firstOrNull { item ->
        (item as? SubscriptionData.Normal)?.productId == "sub_3month"
    }
    selectedPlan.value = threeMonthPlan ?: plans.first()
}
