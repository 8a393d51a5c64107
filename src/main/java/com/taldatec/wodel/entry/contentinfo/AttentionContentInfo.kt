/*
 * Response body holding a list of users, each with profile fields and a relation type.
 */
package com.taldatec.wodel.entry.contentinfo

data class AttentionContentInfo(var data: ArrayList<DataBean>) : BaseContentInfo() {
    data class DataBean(var avatar: String, var gender: String, var id: String, var name: String, var signature: String, var userRelationType: Int)
}
