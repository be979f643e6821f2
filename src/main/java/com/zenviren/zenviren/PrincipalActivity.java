/*
 * Runs the app's main screen: a toolbar with a navigation drawer whose items either swap a
 * fragment into the FramLayoPai container or open other activities, share intents and dialogs.
 * Startup work goes to async, which in turn runs asyncBannerNoti to show the home fragment and
 * sync the stored banner flag with purchase history. When the banner-removal screen returns with
 * request code 20, that second step runs again, but only if the activity was not recreated from
 * saved state. Back presses close the drawer, pop the fragment back stack, or exit on a second
 * press within four seconds.
 */
package com.zenviren.zenviren;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.com.zenviren.fragments.FragmentCalendarioActivity;
import com.zenviren.zenviren.com.zenviren.fragments.FragmentCategoriaActivity;
import com.zenviren.zenviren.com.zenviren.fragments.FragmentInicioActivity;
import com.zenviren.zenviren.com.zenviren.fragments.FragmentListaCompraActivity;
import com.zenviren.zenviren.com.zenviren.fragments.FragmentProdutoActivity;
import com.zenviren.zenviren.com.zenviren.fragments.FragmentResultadoFotoActivity;
import com.zenviren.zenviren.notificacao.FormNotificacaoActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

public class PrincipalActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Shared with both background tasks, which commit the home fragment into FramLayoPai through
     * it, so it must be assigned before they start.
     */
    FragmentManager fgmtaCarregar;
    private Toolbar toolbar;
    ActionBarDrawerToggle toggle;
    /**
     * Stays 0 on a fresh start and becomes 1 once the activity is recreated from a saved bundle;
     * onActivityResult acts only while it is 0.
     */
    int valorrequestcode = 0;
    private Toast toast;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0;
    AdView mAdVieww;
    LinearLayout linearLayBannerInicioo;
    /**
     * Stays null until the remove-banner drawer item is chosen. onActivityResult then passes it
     * on, and asyncBannerNoti creates its own handler if it is still null.
     */
    DatabaseHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Inicio", "inicio");
        setContentView(R.layout.activity_principal);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Agenda Capilar");
        setSupportActionBar(toolbar);
        // A non-null bundle means this is a recreation, for example after rotation, so later
        // activity results must not re-run the banner refresh.
        if (savedInstanceState != null) {
            valorrequestcode = 1;
        }
        fgmtaCarregar = getSupportFragmentManager();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon. syncState makes the icon
        // match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The channel must exist before any notification is posted on it. Calling this on every
        // launch with the same id does not reset settings the user has changed.
        createNotificationChannel();
        // Started last, after the fragment manager and drawer are ready, because the task chain
        // commits the home fragment through fgmtaCarregar.
        async asyncInicio = new async(this, fgmtaCarregar, mAdVieww, linearLayBannerInicioo);
        asyncInicio.execute();
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "ZenviRen";
            String description = "Notificações";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("5", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the recreation flag under the key "valor" before the superclass writes its own
        // state.
        outState.putInt("valor", valorrequestcode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 20, the banner-removal screen, is handled. Codes 21, 22, 26 and 51
        // from the drawer are ignored here. A new asyncBannerNoti reloads the home fragment and
        // rechecks purchases so the stored banner flag is updated.
        if (valorrequestcode == 0) {
            if (requestCode == 20) {
                asyncBannerNoti x = new asyncBannerNoti(this.getBaseContext(), dbHandler, mAdVieww, linearLayBannerInicioo, fgmtaCarregar);
                x.execute();
            }
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Drawer fragments are added to the back stack, but the startup home fragment is not,
            // so an empty stack means the user is at the root screen.
            if (fgmtaCarregar.getBackStackEntryCount() == 0) {

                // Example: the first press at t=10000 passes, because 0 < 6000, so the toast shows
                // and the time is stored. A press at t=12000 fails the test (10000 < 8000 is
                // false) and exits. A press at t=15000 passes again (10000 < 11000) and only shows
                // the toast.
                if (lastBackPressTime < System.currentTimeMillis() - 4000) {
                    toast = Toast.makeText(this, "Pressione o Botão Voltar novamente para fechar o Aplicativo.", Toast.LENGTH_SHORT);
                    toast.show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // Hides the pending toast so it does not stay on screen after the activity
                    // closes.
                    if (toast != null) {
                        toast.cancel();
                    }
                    super.onBackPressed();
                }
            } else {
                fgmtaCarregar.popBackStack();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_inicio) {
            // Each fragment item replaces the container and pushes the transaction under a tag, so
            // a back press returns to the previous screen instead of exiting.
            fgmtaCarregar.beginTransaction().replace(R.id.FramLayoPai, new FragmentInicioActivity()).addToBackStack("FragmentoInicio").commit();
        } else if (id == R.id.nav_calendario) {
            fgmtaCarregar.beginTransaction().replace(R.id.FramLayoPai, new FragmentCalendarioActivity()).addToBackStack("FragmentCalendarioActivity").commit();
        } else if (id == R.id.nav_produtos) {
            fgmtaCarregar.beginTransaction().replace(R.id.FramLayoPai, new FragmentProdutoActivity()).addToBackStack("FragmentProdutoActivity").commit();
        } else if (id == R.id.nav_categoria) {
            fgmtaCarregar.beginTransaction().replace(R.id.FramLayoPai, new FragmentCategoriaActivity()).addToBackStack("FragmentCategoriaActivity").commit();
        } else if (id == R.id.nav_listacompra) {
            fgmtaCarregar.beginTransaction().replace(R.id.FramLayoPai, new FragmentListaCompraActivity()).addToBackStack("FragmentListaCompraActivity").commit();
        } else if (id == R.id.nav_resultadofoto) {
            fgmtaCarregar.beginTransaction().replace(R.id.FramLayoPai, new FragmentResultadoFotoActivity()).addToBackStack("FragmentResultadoFotoActivity").commit();
        } else if (id == R.id.nav_politicaseguranca) {
            // This and the other form screens are started for a result with their own request
            // codes.
            Intent intentPrivacidade = new Intent(PrincipalActivity.this, FormComunidadeActivity.class);
            startActivityForResult(intentPrivacidade, 51);
        } else if (id == R.id.nav_removerbanner) {

            // Stored in the field so that onActivityResult can pass the same handler to
            // asyncBannerNoti after the banner screen returns.
            dbHandler = new DatabaseHandler(this);
            final String banner = dbHandler.buscaBanner();
            // A stored banner value of "1" shows the already-premium dialog. Any other value opens
            // the purchase screen with request code 20.
            if (banner.equals("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PrincipalActivity.this);
                builder.setTitle("Atenção!");
                builder.setMessage("Você já tem a versão premium!");
                builder.setNeutralButton("OK", null);
                builder.show();

            } else {
                Intent intentFazServico = new Intent(PrincipalActivity.this, FormRemoverBannerActivity.class);
                startActivityForResult(intentFazServico, 20);

            }
        } else if (id == R.id.nav_notificacao) {
            Intent intent = new Intent(PrincipalActivity.this, FormNotificacaoActivity.class);
            startActivityForResult(intent, 21);
        } else if (id == R.id.nav_indicar) {
            // A plain-text share intent wrapped in a chooser so the user picks the app that sends
            // the invitation.
            Intent mandarApp = new Intent(Intent.ACTION_SEND);
            mandarApp.setType("text/*");
            mandarApp.putExtra(Intent.EXTRA_TEXT, "Ola instale o app Agenda Capilar para você organizar seu cronograma capilar, o link é este: \n https://play.google.com/store/apps/details?id=com.zenviren.zenviren");
            startActivity(Intent.createChooser(mandarApp, "Selecione:"));
        } else if (id == R.id.nav_comunicarerro) {
            // A send intent preset with a subject, recipient and guidance text for bug or
            // suggestion reports.
            Intent comunicarErro = new Intent(Intent.ACTION_SEND);
            comunicarErro.setType("application/text");
            comunicarErro.putExtra(Intent.EXTRA_SUBJECT, "Comunicar Erro/Sugestão Agenda Capilar app");
            comunicarErro.putExtra(Intent.EXTRA_EMAIL, new String[]{"suporte@mail.example"});
            comunicarErro.putExtra(Intent.EXTRA_TEXT, "Obs: Se for comunicar um erro descreva de forma clara todo o procedimento que você esta fazendo no qual acontece o erro e por gentiliza se caso o app fechar quando acontece o erro e aparecer uma mensagem para enviar envie-nos!");
            startActivity(Intent.createChooser(comunicarErro, "Selecione de preferência o Gmail"));

        } else if (id == R.id.nav_ajuda) {
            Intent intentFazServico = new Intent(PrincipalActivity.this, FormAjudaActivity.class);
            startActivityForResult(intentFazServico, 22);
        } else if (id == R.id.nav_sobre) {
            // Inflates the about layout into a dialog titled with the version string.
            View sobre = View.inflate(PrincipalActivity.this, R.layout.sobre, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(PrincipalActivity.this);
            builder.setTitle("Agenda Capilar v: 2.8.5");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setView(sobre);
            builder.setPositiveButton("OK", null);
            builder.show();
        } else if (id == R.id.nav_avalie) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zenviren.zenviren"));
            startActivity(goToMarket);
        } else if (id == R.id.nav_copiaseguranca) {
            Intent intentFazServico = new Intent(PrincipalActivity.this, FormCopiaSeguraActivity.class);
            startActivityForResult(intentFazServico, 26);
        }

        // Runs after any item, including ones that open another activity, so the drawer is closed
        // on return. Returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
