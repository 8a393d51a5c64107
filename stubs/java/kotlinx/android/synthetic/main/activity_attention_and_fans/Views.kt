// Stand-in for the Kotlin Android Extensions' synthetic views of activity_attention_and_fans
// (the compiler plugin refuses Kotlin 1.8+): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_attention_and_fans

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.taldatec.wodel.R

val Activity.back_image: ImageView
    get() = findViewById(R.id.back_image) as ImageView

val Activity.canyuze_pager_relation: ViewPager
    get() = findViewById(R.id.canyuze_pager_relation) as ViewPager

val Activity.canyuze_tab_title: TabLayout
    get() = findViewById(R.id.canyuze_tab_title) as TabLayout
