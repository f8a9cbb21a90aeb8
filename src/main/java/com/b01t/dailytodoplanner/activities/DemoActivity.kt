/*
 * Fills a screen from ad data read by FileUtils.readAdDataJson and parsed with Gson into
 * AdDataResponse. Its changeStatus part supplies the logo, loaded with Glide, the description and
 * the button texts. The navigate button opens changeStatus.playStoreUrl with ACTION_VIEW, and skip
 * starts MainActivity with the "comeFromDemo" extra and finishes this screen.
 */
package com.b01t.dailytodoplanner.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.b01t.dailytodoplanner.R
import app.databinding.DemoActivityBinding
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.google.gson.Gson
import com.b01t.dailytodoplanner.base.BaseActivity
import dialogs.FileUtils
import interfaces.AdStateListener

class DemoActivity : BaseActivity<DemoActivityBinding>(DemoActivityBinding::inflate), View.OnClickListener {

    /**
     * Assigned in init; onClick reads it, so clicks depend on init having run.
     */
    private lateinit var adDataResponse: AdDataResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun getAdStateListener(): AdStateListener? = null

    private fun init() {
        val adDataJson = FileUtils.readAdDataJson(this)
        val gatewayAdResponse = Gson().fromJson<AdDataResponse>(adDataJson, AdDataResponse::class.java)
        adDataResponse = gatewayAdResponse
        val changeStatus = adDataResponse.changeStatus
        try {
            // Errors thrown while starting the Glide load are caught and printed, so the text
            // below is still set.
            Glide.with(this).load(changeStatus?.appLogo).into(binding.ivLogo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.tvDescription.text = changeStatus?.description
        // Splits on "##" and drops trailing empty parts. "A##B" and "A##B##" both give two parts,
        // putting "A" in tvName and "B" on the button; "A##B##C" gives three, so the whole text
        // goes on the button.
        val buttonTextParts: Array<String>? = changeStatus?.buttonText?.split(Regex("##"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        if (buttonTextParts != null && buttonTextParts.size == 2) {
            binding.tvName.text = buttonTextParts[0]
            binding.tvNavigate.text = buttonTextParts[1]
        } else {
            binding.tvNavigate.text = changeStatus?.buttonText
        }
        setClickListeners()
    }

    private fun openPlayStore(url: String?) {
        // A null URL does nothing; if no app handles the view intent, startActivity throws
        // ActivityNotFoundException.
        if (url != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            this.startActivity(intent)
        }
    }

    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("comeFromDemo", true)
        this.startActivity(intent)
        this.finish()
    }

    private fun setClickListeners() {
        binding.tvNavigate.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
    }

    override fun onBackPressed() {
        // finishAffinity closes this activity and the ones below it in the task, so back does not
        // return to an earlier screen.
        finishAffinity()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvNavigate -> openPlayStore(adDataResponse.changeStatus?.playStoreUrl)
            R.id.tvSkip -> openMainActivity()
        }
    }
}
