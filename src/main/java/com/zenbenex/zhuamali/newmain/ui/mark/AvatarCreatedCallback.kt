package com.zenbenex.zhuamali.newmain.ui.mark

/**
 * Stores the created avatar on the edited mood and starts the create verification.
 */
internal class AvatarCreatedCallback(private val activity: EditMoodActivity) : (String?) -> Unit {
    /**
     * If editBean is null, the url is dropped and moodCreateVerify never runs.
     */
    override fun invoke(url: String?) {
        val b = activity.editBean
        if (b != null) {
            b.avatar = url
        }
        val bean = activity.editBean
        if (bean != null) {
            activity.viewModel.moodCreateVerify(bean)
        }
    }
}
