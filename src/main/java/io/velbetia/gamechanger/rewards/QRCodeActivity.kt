/*
 * Builds the screen from intent extras. A title and message, when present, replace the layout's
 * text. A missing or zero LOGO_RES_ID hides the logo. The barcode comes from the BARCODE extra, or
 * else from RewardsManager's provider. If neither gives one, the image and text stay as the layout
 * sets them. qrCode draws the encoded matrix pixel by pixel.
 */
package io.velbetia.gamechanger.rewards

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import io.velbetia.gamechanger.databinding.ActivityQrCodeBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/**
 * Shows a barcode as a QR code to scan (extras BARCODE, LOGO_RES_ID, SCREEN_TITLE, MESSAGE); without a
 * BARCODE extra, the rewards member's barcode.
 */
class QRCodeActivity : BaseActivity() {

    private lateinit var binding: ActivityQrCodeBinding

    /**
     * binding is only set in onCreate, so this must not be called before inflation.
     */
    override fun getTopPaddingView(): View = binding.toolbarViews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdgeInsets()
        binding.toolbarBack.setOnClickListener { finish() }

        intent.getStringExtra("SCREEN_TITLE")?.let { binding.toolbarTitle.text = it }
        intent.getStringExtra("MESSAGE")?.let { binding.qrMessage.text = it }
        // 0 is the fallback for a missing extra and is treated as no logo.
        val logo = intent.getIntExtra("LOGO_RES_ID", 0)
        if (logo != 0) binding.qrLogo.setImageResource(logo) else binding.qrLogo.visibility = View.GONE

        val barcode = intent.getStringExtra("BARCODE") ?: RewardsManager.getInstance(this).rewardsProvider.getRewardsBarcode()
        if (barcode != null) {
            binding.qrImage.setImageBitmap(qrCode(barcode, QR_SIZE))
            binding.qrBarcodeText.text = barcode
        }
    }

    companion object {
        private const val QR_SIZE = 600

        /** The QR code of [content] as a size x size bitmap. */
        @JvmStatic
        fun qrCode(content: String, size: Int): Bitmap {
            // encode is asked for a size x size matrix to match the pixel array; it may throw
            // WriterException for content it can't encode.
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
            // Index it maps to column it % size and row it / size. With size 600, index 601 is
            // column 1 of row 1. Set cells are black.
            val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        }
    }
}
