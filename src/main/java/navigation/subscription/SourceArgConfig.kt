package navigation.subscription

import navigation.args.NavArgBuilder
import navigation.args.NavArgDefaults

object SourceArgConfig : (NavArgBuilder) -> Unit {
    override fun invoke(builder: NavArgBuilder) {
        builder.type(NavArgDefaults.STRING_TYPE)
    }

}
