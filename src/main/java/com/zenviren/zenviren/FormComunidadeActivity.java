/*
 * Shows a privacy-policy page from a fixed web address inside a WebView, with JavaScript on and
 * zoom off, and keeps clicked links inside the same view. The toolbar arrow and the close menu
 * item both finish the activity at once, while the back key needs two presses within four seconds.
 */
package com.zenviren.zenviren;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class FormComunidadeActivity extends AppCompatActivity {

    /**
     * Time of the last back press that showed the hint. Starting at 0 means the first press always
     * shows it.
     */
    private long lastBackPressTime = 0;
    private Toast toast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_comunidade);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setTitle("Política de Privacidade");
        setSupportActionBar(toolbar);

        final WebView webViewBlog = (WebView) findViewById(R.id.webViewblog);
        WebSettings webSettings = webViewBlog.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        //desabilitar função de zoom
        webSettings.setSupportZoom(false);
        webViewBlog.loadUrl("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID");

        // Returning false lets the WebView load clicked links itself rather than handing them to
        // another app.
        webViewBlog.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fechar_comunidade, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_fecharCom){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        // Back closes the screen only if pressed within 4000 ms of the hint. Example: a press at
        // 10000 ms with last at 0 shows the hint and stores 10000; a press at 12000 fails 10000 <
        // 8000 and closes; a press at 15000 would pass 10000 < 11000 and show the hint again.
        if (this.lastBackPressTime < System.currentTimeMillis() - 4000) {
            toast = Toast.makeText(this, "Pressione o botão voltar novamente para fechar", Toast.LENGTH_SHORT);
            toast.show();
            this.lastBackPressTime = System.currentTimeMillis();
        } else {
            // Hides any hint still on screen before closing.
            if (toast != null) {
                toast.cancel();
            }
            super.onBackPressed();
        }
    }



}
