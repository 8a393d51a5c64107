/*
 * Hosts a two-tab pager for the user whose id comes in the intent's "id" extra: the first tab
 * lists the accounts that user follows, the second the user's followers. Both fragments get the
 * same id and fetch their own data.
 */
package com.taldatec.wodel.fragment.my

import android.os.Bundle
import android.support.v4.app.Fragment

import com.taldatec.wodel.R
import com.taldatec.wodel.activity.base.BaseActivity
import com.taldatec.wodel.adapter.ViewPagerAdapter

import kotlinx.android.synthetic.main.activity_attention_and_fans.*

import org.jetbrains.anko.sdk25.coroutines.onClick

class AttentionAndFansActivity : BaseActivity() {

    var id:String = ""

    var fragmentList = mutableListOf<Fragment>()
    var titles = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention_and_fans)
        id = intent.getStringExtra("id")
        addFragment()

        back_image.onClick {
                finish()
        }
    }

    fun addFragment(){
        // A limit of 2 keeps both pages alive while swiping, so a tab is not rebuilt when
        // revisited.
        canyuze_pager_relation?.setOffscreenPageLimit(2)
        fragmentList.add(AttentionFragment.newInstance(id))
        fragmentList.add(FansFragment.newInstance(id))
        // Titles are matched to fragments by index, so their order must follow fragmentList.
        titles.add("关注")
        titles.add("粉丝")
        val adapter = ViewPagerAdapter(supportFragmentManager, fragmentList, titles)
        canyuze_pager_relation.adapter = adapter
        canyuze_tab_title.setupWithViewPager(canyuze_pager_relation)
    }
}
