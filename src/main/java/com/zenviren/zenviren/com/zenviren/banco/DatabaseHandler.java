/*
 * Stores the app's products, categories, agendamento (event) rows and the products attached to
 * them, notification settings, a shopping list and dated result photos in one SQLite database, and
 * builds the list adapters that show and edit those rows. SQLiteOpenHelper calls onCreate for a
 * new database and onUpgrade to step older schemas up to version 7; that upgrade also schedules
 * alarms through SampleAlarmReceiver. Query methods return either plain lists or open cursors, and
 * the inner CursorAdapter classes bind those cursors; their click handlers call back into the
 * insert, update and delete methods. Products and categories are soft-deleted through a "0"/"1"
 * flag column. The fields daOndeVeio, dataParaagendar, dataParaagendarID and
 * idsProdutosAdicionados carry state from the adapter factory methods into those handlers, so the
 * factories must run before their adapters bind.
 */
package com.zenviren.zenviren.com.zenviren.banco;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenviren.zenviren.FormAgendamentoActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.ClassUteis;
import com.zenviren.zenviren.com.zenviren.VerProduto;
import com.zenviren.zenviren.notificacao.SampleAlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version as
     * oldVersion. Each upgrade step is keyed on oldVersion < N, so a new version needs its own
     * block there. onCreate must also list the same columns, because a fresh install runs only
     * onCreate and never passes through onUpgrade.
     */
    private static final int DATABASE_VERSION = 7;

    private static final String DATABASE_NAME = "agendacapilarsqlite";

    /**
     * Each TABLE_/KEY_ group names one table and its columns. Every table keys on an AUTOINCREMENT
     * _id and every other column is TEXT, so numbers, flags, dates and times are all stored and
     * compared as strings.
     */
    private static final String TABLE_PRODUTOS = "produtos";
    private static final String KEY_ID = "_id";
    private static final String KEY_NOME = "nome";
    private static final String KEY_MARCA = "marca";
    private static final String KEY_DATAVALIDADE = "datavalidade";
    private static final String KEY_CATEGORIA = "categoria";
    private static final String KEY_ANOTCACAO = "anotacao";
    private static final String KEY_IMAGEMURI = "imagemproduto";
    /**
     * Soft-delete flag: "0" for a live product and "1" once alterarDeletado runs. Every product
     * query in this class filters on "0", so a deleted row stays in the table but is never listed.
     */
    private static final String KEY_DELETADO = "deletado";

    private static final String TABLE_CATEGORIA = "categoria";
    private static final String KEY_IDCAT = "_id";
    private static final String KEY_NOMECAT = "nomecat";
    private static final String KEY_CORCATE = "corcat";
    /**
     * Category rows are read back only while this flag is "0". alterarcategoriaDeletado sets it to
     * "1", and getAllcategoriaCursor, buscaCategorias and buscaCategoriaSelec all filter it out.
     */
    private static final String KEY_DELETADOCAT = "deletadocate";

    private static final String TABLE_AGENDAMENTO = "agendamento";
    private static final String KEY_IDAGEN = "_id";
    private static final String KEY_DATAAGEN = "dataagen";
    private static final String KEY_CATEGORIAAGEN = "categoriaagen";
    private static final String KEY_CORCATAGEN = "corcatagen";
    private static final String KEY_ANOTACAOAGEN = "anotacao";
    /**
     * These columns belong to the single-row notificacao table. alterarHoraEventoNoti copies their
     * values into the per-agendamento KEY_AGEN_* columns below.
     */
    private static final String KEY_HORA_EVEN_NOTF = "hora_evento_notf";
    private static final String KEY_HORA_NOTIF = "hora_notif";
    private static final String KEY_DIASANTS_NOTIF = "diasantes_notif";
    private static final String KEY_SOM_NOTF = "som_notif";
    private static final String KEY_MINUTOREPETER_NOTIF = "minutorepeter_notif";
    private static final String KEY_AGEN_HORAEVENTO = "hora_evento";
    private static final String KEY_AGEN_HORANOT = "hora_notificacao";
    private static final String KEY_AGEN_SOMNOT = "somm_notificacao";
    /**
     * Holds "sim" or "nao". inserirAgendamentoR writes "nao", while alterarAgendamento and
     * colocarAtivo write "sim". The event queries return only "sim" rows.
     */
    private static final String KEY_AGEN_ATIVO = "ativo";
    private static final String KEY_AGEN_MINRPETNOTIF = "minuto_repetir_notificacao";

    private static final String TABLE_PROD_AGEN = "produtoagen";
    private static final String KEY_IDIPROD_AGEN = "_id";
    private static final String KEY_DATAAGEN_AGEN = "dataagenagen";
    private static final String KEY_NOMEPROD_AGEN = "nomeprodagen";
    private static final String KEY_CATEPROD_AGEN = "cateprodagen";
    private static final String KEY_FOTOPROD_AGEN = "fotoprodagen";
    /**
     * Holds "" for a newly attached product, or "USADO" / "NÂO USADO" as written by the toggle
     * buttons in MyCursorAdapterProdAgen.
     */
    private static final String KEY_USADOPROD_AGEN = "usadoprodagen";
    private static final String KEY_MARCAPROD_AGEN = "marcaprdoagen";
    private static final String KEY_DATAVALPROD_AGEN = "datavalprodagen";
    private static final String KEY_ANOTACAOPROD_AGEN = "anotacaoproagen";
    /**
     * Links a produtoagen row to an agendamento _id, stored as text. On an upgrade from below
     * version 7, colocarID fills it by matching dataagenagen to the agendamento date.
     */
    private static final String KEY_ID_AGENDPROD_AGEN = "idagendproagen";

    /**
     * notificacao, banner and conf each hold a single row. onCreate inserts it into an empty
     * AUTOINCREMENT table, so it gets _id 1, and every read and update of these tables targets _id
     * 1.
     */
    private static final String TABLE_NOTIFICACAO = "notificacao";
    private static final String KEY_ID_NOTIF = "_id";

    private static final String TABLE_BANNER = "banner";
    private static final String KEY_ID_BANNER = "_id";
    private static final String KEY_COMPROU_BANNER = "comproubanner";

    private static final String TABLE_CONF = "conf";
    private static final String KEY_ID_CONF = "_id";
    private static final String KEY_PRIMEIRAVEZ_CONF = "primeiravezconf";

    private static final String TABLE_LISTACOMPRA = "listacompra";
    private static final String KEY_IDIPROD_LISTACOMPRA = "_id";
    private static final String KEY_NOMEPROD_LISTACOMPRA = "nomeprodliscomp";
    private static final String KEY_ANOTACAOPROD_LISTACOMPRA = "anotacaoprodliscomp";
    private static final String KEY_CATEPROD_LISTACOMPRA = "cateprodliscomp";
    private static final String KEY_FOTOPROD_LISTACOMPRA = "fotoprodliscomp";
    private static final String KEY_MARCAPROD_LISTACOMPRA = "marcaprdliscomp";
    private static final String KEY_DATAVALPROD_LISTACOMPRA = "datavalprodliscomp";

    private static final String TABLE_RESULTADOFOTO = "resultadoemfoto";
    private static final String KEY_ID_RESULTADO = "_id";
    private static final String KEY_FOTO_RESULTADO = "fotoresultado";
    private static final String KEY_LEGENDA_RESULTADO= "legendaresultado";
    private static final String KEY_DATA_RESULTADO= "dataresultado";
    /**
     * Kept from the constructor so that colocarID can schedule alarms during onUpgrade, where only
     * the database object is passed in.
     */
    Context context;

    /**
     * Set by getSimpleCursorAdapterProdAgen and getSimpleCursorAdapterProduto and read later
     * inside adapter bind and click code. They live on the handler, so the most recent factory
     * call applies to every adapter this instance has built.
     */
    private String daOndeVeio,dataParaagendar,dataParaagendarID;
//    ids dos produtos já adicionados ao agendamento
    final ArrayList<String> idsProdutosAdicionados = new ArrayList<String>();

    /**
     * The helper compares DATABASE_VERSION with the stored version only when the database is first
     * opened, so onCreate or onUpgrade run at that point, not in this constructor.
     */
    public DatabaseHandler(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    //cria a tabela
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the full version-7 schema directly, so it must contain every column that
        // onUpgrade adds. IF NOT EXISTS keeps each statement from failing on a table that is
        // already present.
        String CREATE_PRODUTOS_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_PRODUTOS + "(" + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NOME

                + " TEXT,"
                + KEY_MARCA + " TEXT,"
                + KEY_DATAVALIDADE + " TEXT,"
                + KEY_CATEGORIA + " TEXT,"
                + KEY_ANOTCACAO + " TEXT,"
                + KEY_IMAGEMURI + " TEXT,"
                + KEY_DELETADO + " TEXT" +")";

        String CREATE_CATEGORIA_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_CATEGORIA + "(" + KEY_IDCAT
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NOMECAT + " TEXT,"
                + KEY_CORCATE + " TEXT,"
                + KEY_DELETADOCAT + " TEXT" +")";

        String CREATE_AGENDAMENTO_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_AGENDAMENTO + "(" + KEY_IDAGEN
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_DATAAGEN + " TEXT,"
                + KEY_CATEGORIAAGEN + " TEXT,"
                + KEY_CORCATAGEN + " TEXT,"
                + KEY_ANOTACAOAGEN + " TEXT,"
                + KEY_AGEN_HORAEVENTO + " TEXT,"
                + KEY_AGEN_HORANOT + " TEXT,"
                + KEY_AGEN_SOMNOT + " TEXT,"
                + KEY_AGEN_ATIVO + " TEXT,"
                + KEY_AGEN_MINRPETNOTIF + " TEXT" +")";

        String CREATE_PRODUTOAGENDAMENTO_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_PROD_AGEN + "(" + KEY_IDIPROD_AGEN
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NOMEPROD_AGEN + " TEXT,"
                + KEY_CATEPROD_AGEN + " TEXT,"
                + KEY_USADOPROD_AGEN + " TEXT,"
                + KEY_DATAAGEN_AGEN + " TEXT,"
                + KEY_FOTOPROD_AGEN + " TEXT,"
                + KEY_MARCAPROD_AGEN + " TEXT,"
                + KEY_DATAVALPROD_AGEN + " TEXT,"
                + KEY_ANOTACAOPROD_AGEN + " TEXT,"
                + KEY_ID_AGENDPROD_AGEN + " TEXT" + ")";

        String CREATE_NOTIFICACAO_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NOTIFICACAO + "(" + KEY_ID_NOTIF
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_HORA_NOTIF + " TEXT,"
                + KEY_DIASANTS_NOTIF + " TEXT,"
                + KEY_SOM_NOTF + " TEXT,"
                + KEY_MINUTOREPETER_NOTIF + " TEXT,"
                + KEY_HORA_EVEN_NOTF + " TEXT" + ")";

        String CREATE_BANNER_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_BANNER + "(" + KEY_ID_BANNER
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_COMPROU_BANNER + " TEXT"  + ")";

        String CREATE_CONF_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_CONF + "(" + KEY_ID_CONF
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_PRIMEIRAVEZ_CONF + " TEXT"  + ")";

        String CREATE_LISTACOMPRA_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_LISTACOMPRA + "(" + KEY_IDIPROD_LISTACOMPRA
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NOMEPROD_LISTACOMPRA + " TEXT,"
                + KEY_CATEPROD_LISTACOMPRA + " TEXT,"
                + KEY_FOTOPROD_LISTACOMPRA + " TEXT,"
                + KEY_MARCAPROD_LISTACOMPRA + " TEXT,"
                + KEY_DATAVALPROD_LISTACOMPRA + " TEXT,"
                + KEY_ANOTACAOPROD_LISTACOMPRA + " TEXT" + ")";

        String CREATE_RESULTADOFOTO_TABLE = "CREATE TABLE IF NOT EXISTS "
                + TABLE_RESULTADOFOTO + "(" + KEY_ID_RESULTADO
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_FOTO_RESULTADO + " TEXT,"
                + KEY_DATA_RESULTADO + " TEXT,"
                + KEY_LEGENDA_RESULTADO + " TEXT"
                +  ")";
        //processar a criação da tabela
        db.execSQL(CREATE_PRODUTOS_TABLE);
        db.execSQL(CREATE_CATEGORIA_TABLE);
        db.execSQL(CREATE_AGENDAMENTO_TABLE);
        db.execSQL(CREATE_PRODUTOAGENDAMENTO_TABLE);
        db.execSQL(CREATE_NOTIFICACAO_TABLE);
        db.execSQL(CREATE_BANNER_TABLE);
        db.execSQL(CREATE_CONF_TABLE);
        db.execSQL(CREATE_LISTACOMPRA_TABLE);
        db.execSQL(CREATE_RESULTADOFOTO_TABLE);


        // Seeds row _id 1 of notificacao. hora_evento is hora_notif plus the repeat minutes
        // (08:00:00 + 10 = 08:10:00), the same derivation alterarHoraEventoNoti performs.
        ContentValues valoresNotif = new ContentValues();
        valoresNotif.put(KEY_HORA_NOTIF,"08:00:00");
        valoresNotif.put(KEY_DIASANTS_NOTIF,"10");
        valoresNotif.put(KEY_SOM_NOTF,"Toque padrão...");
        valoresNotif.put(KEY_MINUTOREPETER_NOTIF,"10");
        valoresNotif.put(KEY_HORA_EVEN_NOTF,"08:10:00");

        db.insert(TABLE_NOTIFICACAO,null,valoresNotif);

        // banner and conf start with one row set to "0". buscaBanner and buscaConf also return "0"
        // when that row is missing, so readers see the same value either way.
        ContentValues valoresBanner = new ContentValues();
        valoresBanner.put(KEY_COMPROU_BANNER,"0");
        db.insert(TABLE_BANNER,null,valoresBanner);

        ContentValues valoresConf = new ContentValues();
        valoresConf.put(KEY_PRIMEIRAVEZ_CONF,"0");
        db.insert(TABLE_CONF,null,valoresConf);

        // Passes db on, because calling getWritableDatabase while the helper is still inside
        // onCreate throws an IllegalStateException for the recursive open.
        inserirCategoriaQuandoCriar(db);
    }

//    Atualizar versão
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are cumulative: a database at version 2 runs every block from <3 through <7,
        // in order. ALTER TABLE ADD COLUMN fails if the column already exists, so each column may
        // be added in exactly one block.
        if(oldVersion<3){
            String ATUALIZAR_PROD_AGEN_TABLE_1 = "ALTER TABLE " + TABLE_PROD_AGEN + " ADD COLUMN " + KEY_MARCAPROD_AGEN + " TEXT;";
            String ATUALIZAR_PROD_AGEN_TABLE_2= "ALTER TABLE " + TABLE_PROD_AGEN + " ADD COLUMN " + KEY_DATAVALPROD_AGEN + " TEXT;";
            String ATUALIZAR_PROD_AGEN_TABLE_3= "ALTER TABLE " + TABLE_PROD_AGEN + " ADD COLUMN " + KEY_ANOTACAOPROD_AGEN + " TEXT;";
            db.execSQL(ATUALIZAR_PROD_AGEN_TABLE_1);
            db.execSQL(ATUALIZAR_PROD_AGEN_TABLE_2);
            db.execSQL(ATUALIZAR_PROD_AGEN_TABLE_3);
        }
        if(oldVersion<4){
            // Repeats the onCreate statements for the two tables this step adds. IF NOT EXISTS
            // keeps the step from failing if a table is already there.
            String CREATE_LISTACOMPRA_TABLE = "CREATE TABLE IF NOT EXISTS "
                    + TABLE_LISTACOMPRA + "(" + KEY_IDIPROD_LISTACOMPRA
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_NOMEPROD_LISTACOMPRA + " TEXT,"
                    + KEY_CATEPROD_LISTACOMPRA + " TEXT,"
                    + KEY_FOTOPROD_LISTACOMPRA + " TEXT,"
                    + KEY_MARCAPROD_LISTACOMPRA + " TEXT,"
                    + KEY_DATAVALPROD_LISTACOMPRA + " TEXT,"
                    + KEY_ANOTACAOPROD_LISTACOMPRA + " TEXT" + ")";
            String CREATE_RESULTADOFOTO_TABLE = "CREATE TABLE IF NOT EXISTS "
                    + TABLE_RESULTADOFOTO + "(" + KEY_ID_RESULTADO
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + KEY_FOTO_RESULTADO + " TEXT,"
                    + KEY_DATA_RESULTADO + " TEXT,"
                    + KEY_LEGENDA_RESULTADO + " TEXT" +  ")";

            db.execSQL(CREATE_LISTACOMPRA_TABLE);
            db.execSQL(CREATE_RESULTADOFOTO_TABLE);
        }

        if(oldVersion<5){
            String atualizar_notificacao_som_notif = "ALTER TABLE " + TABLE_NOTIFICACAO + " ADD COLUMN " + KEY_SOM_NOTF + " TEXT;";
            String atualizar_notificacao_repetircada = "ALTER TABLE " + TABLE_NOTIFICACAO + " ADD COLUMN " + KEY_MINUTOREPETER_NOTIF + " TEXT;";

            db.execSQL(atualizar_notificacao_som_notif);
            db.execSQL(atualizar_notificacao_repetircada);
            // Fills the two new columns on row 1 with the values onCreate seeds. This keeps a
            // later Integer.parseInt on the repeat minutes, in alterarHoraEventoNoti, from meeting
            // null.
            ContentValues valoresNotif = new ContentValues();
            valoresNotif.put(KEY_SOM_NOTF,"Toque padrão...");
            valoresNotif.put(KEY_MINUTOREPETER_NOTIF,"10");
            db.update(TABLE_NOTIFICACAO, valoresNotif, KEY_ID_NOTIF + "=?",
                    new String[] { String.valueOf(1) });
        }
        if(oldVersion<6){
            String ATUALIZAR_AGEN_TABLE_1 = "ALTER TABLE " + TABLE_AGENDAMENTO + " ADD COLUMN " + KEY_ANOTACAOAGEN + " TEXT;";
            db.execSQL(ATUALIZAR_AGEN_TABLE_1);
        }

        // The order matters. alterarHoraEventoNoti first copies the notificacao settings into
        // every agendamento row, so colocarID then finds a numeric minuto_repetir_notificacao to
        // parse when it schedules each alarm. colocarAtivo runs last and marks every row "sim".
        if(oldVersion<7){
            String ATUALIZAR_PRODAGEN_TABLE_1= "ALTER TABLE " + TABLE_PROD_AGEN + " ADD COLUMN " + KEY_ID_AGENDPROD_AGEN + " TEXT;";
            String ATUALIZAR_AGEN_TABLE_1= "ALTER TABLE " + TABLE_AGENDAMENTO + " ADD COLUMN " + KEY_AGEN_HORAEVENTO + " TEXT;";
            String ATUALIZAR_AGEN_TABLE_2= "ALTER TABLE " + TABLE_AGENDAMENTO + " ADD COLUMN " + KEY_AGEN_HORANOT + " TEXT;";
            String ATUALIZAR_AGEN_TABLE_3= "ALTER TABLE " + TABLE_AGENDAMENTO + " ADD COLUMN " + KEY_AGEN_SOMNOT + " TEXT;";
            String ATUALIZAR_AGEN_TABLE_4= "ALTER TABLE " + TABLE_AGENDAMENTO + " ADD COLUMN " + KEY_AGEN_ATIVO + " TEXT;";
            String ATUALIZAR_AGEN_TABLE_5= "ALTER TABLE " + TABLE_AGENDAMENTO + " ADD COLUMN " + KEY_AGEN_MINRPETNOTIF + " TEXT;";
            String ATUALIZAR_NOTIF_TABLE_1= "ALTER TABLE " + TABLE_NOTIFICACAO + " ADD COLUMN " + KEY_HORA_EVEN_NOTF + " TEXT;";
            db.execSQL(ATUALIZAR_PRODAGEN_TABLE_1);
            db.execSQL(ATUALIZAR_AGEN_TABLE_1);
            db.execSQL(ATUALIZAR_AGEN_TABLE_2);
            db.execSQL(ATUALIZAR_AGEN_TABLE_3);
            db.execSQL(ATUALIZAR_AGEN_TABLE_4);
            db.execSQL(ATUALIZAR_AGEN_TABLE_5);
            db.execSQL(ATUALIZAR_NOTIF_TABLE_1);
            alterarHoraEventoNoti(db);
            colocarID(db);
            colocarAtivo(db);
        }
    }
    /**
     * For each agendamento, links the product rows whose date equals its date to its _id, then
     * schedules its alarm from its notification time (column 5) and repeat minutes (column 6).
     * When two agendamentos share a date, both match the same product rows, and the one read later
     * keeps its id there.
     */
    public void colocarID(SQLiteDatabase db){

        Cursor c = db.query(TABLE_AGENDAMENTO,
                new String[] { KEY_IDAGEN,KEY_CATEGORIAAGEN, KEY_CORCATAGEN, KEY_DATAAGEN, KEY_ANOTACAOAGEN,KEY_AGEN_HORANOT,KEY_AGEN_MINRPETNOTIF }, null
                , null, null, null, null);
        if (c.moveToFirst()) {
            do {
                ContentValues valores = new ContentValues();
                valores.put(KEY_ID_AGENDPROD_AGEN, c.getString(0));
                db.update(TABLE_PROD_AGEN, valores, KEY_DATAAGEN_AGEN + "=?", new String[]{c.getString(3)});

                SampleAlarmReceiver alarmReceiver = new SampleAlarmReceiver();
                // Integer.parseInt throws on a null or non-numeric column 6, which would abort the
                // upgrade. That is why alterarHoraEventoNoti must fill the column first.
                alarmReceiver.setAlarm(context,c.getString(5),c.getString(0), c.getString(3),Integer.parseInt(c.getString(6)));
            } while (c.moveToNext());

        }

        c.close();
    }
    /**
     * With a null where-clause, the update touches every agendamento row.
     */
    public void colocarAtivo(SQLiteDatabase db){
        ContentValues valoresativo = new ContentValues();
        valoresativo.put(KEY_AGEN_ATIVO, "sim");
        db.update(TABLE_AGENDAMENTO, valoresativo,null,null);
    }

    /**
     * Returns comproubanner of row 1, or "0" if that row is missing. The loop keeps the last value
     * read, but the id filter yields at most one row.
     */
    public String buscaBanner(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_BANNER,
                new String[] { KEY_ID_BANNER, KEY_COMPROU_BANNER}, KEY_ID_BANNER+ "=?",
                new String[] { String.valueOf(1) }, null, null, null);
        String banner = "0";

        if (c.moveToFirst()) {
            do {
                banner = c.getString(1);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return  banner;

    }
    /**
     * Returns true only when row 1 exists and was updated. This method never inserts the row.
     */
    public boolean alterarBanner(String comprou) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COMPROU_BANNER, comprou);

        // updating row
        int linhas = db.update(TABLE_BANNER, values, KEY_ID_BANNER + "=?",
                new String[]{String.valueOf(1)});
        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Same pattern as buscaBanner, for the primeiravezconf flag of row 1. The default "0" is
     * returned when the row is absent.
     */
    public String buscaConf(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_CONF,
                new String[] { KEY_ID_CONF, KEY_PRIMEIRAVEZ_CONF}, KEY_ID_CONF+ "=?",
                new String[] { String.valueOf(1) }, null, null, null);
        String conf = "0";

        if (c.moveToFirst()) {
            do {
                conf = c.getString(1);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return  conf;
    }
    /**
     * Returns false when row 1 is missing; the row is not created here.
     */
    public boolean alterarConf(String primeiraVez) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PRIMEIRAVEZ_CONF, primeiraVez);

        // updating row
        int linhas = db.update(TABLE_CONF, values, KEY_ID_CONF + "=?",
                new String[]{String.valueOf(1)});
        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }
    }
    //Alterar Hora Evento noti
    public void alterarHoraEventoNoti(SQLiteDatabase db){
        // Reads row 1 into list as [hora_notif, diasantes, som, minutos_repetir, hora_evento]. It
        // receives db from onUpgrade rather than opening its own. Row 1 must exist, otherwise
        // list.get(0) throws on the empty list.
        ArrayList<String> list = new ArrayList<String>();

        Cursor c = db.query(TABLE_NOTIFICACAO,
                new String[] { KEY_ID_NOTIF, KEY_HORA_NOTIF, KEY_DIASANTS_NOTIF, KEY_SOM_NOTF,KEY_MINUTOREPETER_NOTIF,KEY_HORA_EVEN_NOTF }, KEY_ID_NOTIF+ "=?",
                new String[] { String.valueOf(1) }, null, null, null);
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(1));
                list.add(c.getString(2));
                list.add(c.getString(3));
                list.add(c.getString(4));
                list.add(c.getString(5));

            } while (c.moveToNext());
        }
        c.close();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Log.d("valor atual",list.get(0));


        // substring(0,2), (3,5) and (6,8) expect hora_notif in exactly HH:mm:ss form. A shorter
        // string throws StringIndexOutOfBoundsException.
        cal.set(Calendar.HOUR_OF_DAY,Integer.parseInt(list.get(0).substring(0,2)));
        cal.set(Calendar.MINUTE, Integer.parseInt(list.get(0).substring(3,5)));
        cal.set(Calendar.SECOND, Integer.parseInt(list.get(0).substring(6,8)));

        // Example: 08:00:00 plus "10" gives 08:10:00. 23:55:00 plus "10" moves the Calendar into
        // the next day, but only HH:mm:ss is formatted, so the result is 00:05:00.
        cal.add(Calendar.MINUTE,Integer.parseInt(list.get(3)));
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String horaDepois = dateFormat.format(cal.getTime());
        Log.d("Hora depois",horaDepois);

        ContentValues valores = new ContentValues();
        valores.put(KEY_HORA_EVEN_NOTF, horaDepois);
        db.update(TABLE_NOTIFICACAO, valores, KEY_ID_NOTIF + "=?",
                new String[] { String.valueOf(1) });

        // Copies the derived event time and the notification settings into every agendamento row,
        // since the where-clause is null. diasantes is not copied.
        ContentValues valoresAgen = new ContentValues();
        valoresAgen.put(KEY_AGEN_HORAEVENTO, horaDepois);
        valoresAgen.put(KEY_AGEN_HORANOT, list.get(0));
        valoresAgen.put(KEY_AGEN_SOMNOT, list.get(2));
        valoresAgen.put(KEY_AGEN_MINRPETNOTIF, list.get(3));
        db.update(TABLE_AGENDAMENTO, valoresAgen,null,null);

    }

//    Editar notificação
    public boolean alterarNotificacao(String horaNotif, String diasAntes, String somNot,String repeterNot,String horaEvento) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_HORA_NOTIF, horaNotif);
        values.put(KEY_DIASANTS_NOTIF, diasAntes);
        values.put(KEY_SOM_NOTF, somNot);
        values.put(KEY_MINUTOREPETER_NOTIF, repeterNot);
        values.put(KEY_HORA_EVEN_NOTF, horaEvento);

        // updating row
        int linhas = db.update(TABLE_NOTIFICACAO, values, KEY_ID_NOTIF + "=?",
                new String[]{String.valueOf(1)});
        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }
    }
    // Buscar notificação
    public ArrayList<String> buscaNotificacao(){
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.query(TABLE_NOTIFICACAO,
                new String[] { KEY_ID_NOTIF, KEY_HORA_NOTIF, KEY_DIASANTS_NOTIF, KEY_SOM_NOTF,KEY_MINUTOREPETER_NOTIF,KEY_HORA_EVEN_NOTF }, KEY_ID_NOTIF+ "=?",
                new String[] { String.valueOf(1) }, null, null, null);
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(1));
                list.add(c.getString(2));
                list.add(c.getString(3));
                list.add(c.getString(4));
                list.add(c.getString(5));

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return  list;
    }
    // Buscar Resultados Por data
    public  ArrayList<ArrayList<String>> buscarResultados(String data){
        ArrayList<ArrayList<String>> todoresultado = new ArrayList<ArrayList<String>>();
        ArrayList<String> fotoresultado = new ArrayList<String>();
        ArrayList<String> dataresultado = new ArrayList<String>();
        ArrayList<String> fotoar = new ArrayList<String>();
        ArrayList<String> legendaresultado = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        // LIKE with % on both sides matches data anywhere inside the stored date text, so a
        // partial date selects every date that contains it. A % or _ inside data also acts as a
        // wildcard.
        Cursor c = db.query(TABLE_RESULTADOFOTO,
                new String[]{KEY_ID_RESULTADO, KEY_FOTO_RESULTADO,KEY_LEGENDA_RESULTADO,KEY_DATA_RESULTADO}, KEY_DATA_RESULTADO + " like?",
                new String[]{"%" + data + "%"}, null, null, null, null);
        if(c.moveToFirst()){
            fotoresultado.add("Selecione uma foto:");
            dataresultado.add("Selecione uma foto:");
            fotoar.add("Selecione uma foto:");
            legendaresultado.add("Selecione uma foto:");
            do{
                fotoresultado.add(c.getString(0));
                dataresultado.add(c.getString(3));
                fotoar.add(c.getString(1));
                legendaresultado.add(c.getString(2));
            }
            while (c.moveToNext());
        }
        else{
            fotoresultado.add("Nenhuma foto neste período");
            dataresultado.add("Nenhuma foto neste período");
            fotoar.add("Nenhuma foto neste período");
            legendaresultado.add("Nenhuma foto neste período");
        }
        todoresultado.add(fotoresultado);
        todoresultado.add(dataresultado);
        todoresultado.add(fotoar);
        todoresultado.add(legendaresultado);
        c.close();
        db.close();
        return todoresultado;
    }

//    Inserir Resultado em foto
    public boolean inserirResultadofoto(String foto, String legenda,String data){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FOTO_RESULTADO,foto);
        values.put(KEY_LEGENDA_RESULTADO, legenda);
        values.put(KEY_DATA_RESULTADO, data);

        // Inserting Row
        long idLinha = db.insert(TABLE_RESULTADOFOTO, null,values);
        db.close();
        return (idLinha > 0);
    }

// Editar Resultado em foto
    public boolean alterarResultadofoto(String foto, String legenda,String data,String id){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FOTO_RESULTADO, foto);
        values.put(KEY_LEGENDA_RESULTADO, legenda);
        values.put(KEY_DATA_RESULTADO, data);

        // updating row
        int linhas = db.update(TABLE_RESULTADOFOTO,values,KEY_ID_RESULTADO + "=?",
                new String[]{ id });
        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * This is a hard delete; the photo row is removed, not flagged.
     */
    public Boolean deletarResultadoFoto(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        long linhas = db.delete(TABLE_RESULTADOFOTO, KEY_ID_RESULTADO + "=?",
                new String[]{ id });
        db.close();
        return (linhas > 0);
    }

    /**
     * The adapter receives the cursor from getAllResultadoCursor, so it uses the same LIKE
     * matching on the date as buscarResultados.
     */
    public CursorAdapter getSimpleCursorAdapterResultado(Activity activity, String dataResultado){
        return new CursorAdpterResultado(activity, getAllResultadoCursor(dataResultado));
    }
    /**
     * Leaves the database open because the returned cursor is read after this method returns. The
     * column order id, foto, legenda, data is the order cursorResultado indexes.
     */
    public Cursor getAllResultadoCursor(String dataResultado) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.query(TABLE_RESULTADOFOTO , new String[] { KEY_ID_RESULTADO,KEY_FOTO_RESULTADO, KEY_LEGENDA_RESULTADO,KEY_DATA_RESULTADO},
                KEY_DATA_RESULTADO + " like?",
                new String[]{ "%" +dataResultado + "%" }, null, null, null, null);
    }

    /**
     * Copies the current row in query order: [id, foto, legenda, data].
     */
    private ArrayList<String> cursorResultado(Cursor cursor) {
        ArrayList<String> res = new ArrayList<String>();
        res.add(cursor.getString(0));
        res.add(cursor.getString(1));
        res.add(cursor.getString(2));
        res.add(cursor.getString(3));
        return res;
    }
//    Lista de compra
    public boolean inserirListaCompra(String nomeproduto, String categoriaproduto, String marcaproduto, String datevaliddproduto, String anotacaoproduto,String imagemproduto){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NOMEPROD_LISTACOMPRA,nomeproduto);
        values.put(KEY_MARCAPROD_LISTACOMPRA, marcaproduto);
        values.put(KEY_DATAVALPROD_LISTACOMPRA, datevaliddproduto);
        values.put(KEY_CATEPROD_LISTACOMPRA, categoriaproduto);
        values.put(KEY_ANOTACAOPROD_LISTACOMPRA, anotacaoproduto);
        values.put(KEY_FOTOPROD_LISTACOMPRA, imagemproduto);

        // Inserting Row
        long idLinha = db.insert(TABLE_LISTACOMPRA, null,values);
        db.close();
        return (idLinha > 0);
    }
//    selecionar listas de compra
    public CursorAdapter getSimpleCursorAdapterListaCompra(Activity activity){
        return new CursorAdpterListacompra(activity, getAllListacompraCursor());
    }

    /**
     * Newest entries come first (_id DESC). The column order here is the order cursorListaCompra
     * reorders.
     */
    public Cursor getAllListacompraCursor() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.query(TABLE_LISTACOMPRA , new String[]{KEY_IDIPROD_LISTACOMPRA, KEY_CATEPROD_LISTACOMPRA, KEY_NOMEPROD_LISTACOMPRA, KEY_MARCAPROD_LISTACOMPRA,
                        KEY_DATAVALPROD_LISTACOMPRA, KEY_ANOTACAOPROD_LISTACOMPRA, KEY_FOTOPROD_LISTACOMPRA},
                null, null, null, null, KEY_IDIPROD_LISTACOMPRA + " DESC", null);
    }

    /**
     * Unlike products, shopping list entries are deleted outright; the row is gone.
     */
    public Boolean deletarListaCompra(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        long linhas = db.delete(TABLE_LISTACOMPRA, KEY_IDIPROD_LISTACOMPRA + "=?",
                new String[]{id});
        db.close();
        return (linhas > 0);
    }

    /**
     * Reorders the row into [categoria, nome, marca, validade, anotacao, foto, id].
     * CursorAdpterListacompra reads these indexes and expects the id at index 6.
     */
    private ArrayList<String> cursorListaCompra(Cursor cursor) {
        ArrayList<String> res = new ArrayList<String>();
        res.add(cursor.getString(1));
        res.add(cursor.getString(2));
        res.add(cursor.getString(3));
        res.add(cursor.getString(4));
        res.add(cursor.getString(5));
        res.add(cursor.getString(6));
        res.add(cursor.getString(0));
        return res;
    }
//     Inserir Produto produto
    public boolean inserirProduto(Produto produto){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NOME, produto.get_nomeproduto());
        values.put(KEY_MARCA, produto.get_marcaproduto());
        values.put(KEY_DATAVALIDADE, produto.get_datevaliddproduto());
        values.put(KEY_CATEGORIA, produto.get_categoriaproduto());
        values.put(KEY_ANOTCACAO, produto.get_anotacaoproduto());
        values.put(KEY_IMAGEMURI, produto.get_imageproduto().toString());
        values.put(KEY_DELETADO, "0");
        // Inserting Row
         long idLinha = db.insert(TABLE_PRODUTOS, null,values);
         produto.set_id(idLinha);
        db.close();
        return (idLinha > 0);
    }

// buscarProdutos a vencer
    public ArrayList<String> buscaProdutosAVencer(String data) {
        ArrayList<String> produtos = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_PRODUTOS,
                new String[]{KEY_ID, KEY_NOME, KEY_MARCA,KEY_DATAVALIDADE, KEY_CATEGORIA, KEY_ANOTCACAO, KEY_IMAGEMURI,KEY_DELETADO}, KEY_DELETADO+ "=? and "+KEY_DATAVALIDADE + "=?",
                new String[]{"0",data}, null, null, null);
        ClassUteis util = new ClassUteis();

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                produtos.add(c.getString(1) + " Venc. "+ util.converDataBR(c.getString(3)));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return produtos;
    }
//     Deletar produto
    public boolean alterarDeletado(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_DELETADO, "1");

        // updating row
        int linhas = db.update(TABLE_PRODUTOS, values, KEY_ID + "=?",
                new String[] { String.valueOf(id) });
        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }

    }
    //     Editar produto
    public boolean alterarProduto(Produto produto, long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOME, produto.get_nomeproduto());
        values.put(KEY_CATEGORIA, produto.get_categoriaproduto());
        values.put(KEY_MARCA, produto.get_marcaproduto());
        values.put(KEY_DATAVALIDADE, produto.get_datevaliddproduto());
        values.put(KEY_ANOTCACAO, produto.get_anotacaoproduto());
        values.put(KEY_IMAGEMURI,String.valueOf(produto.get_imageproduto()));

        // updating row
        int linhas = db.update(TABLE_PRODUTOS, values, KEY_ID + "=?",
                new String[] { String.valueOf(id) });
        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }
    }

//    selecionar produtos selecionado
    public Cursor getAllProdutosCursor(String condicao, int tipoCP) {

        SQLiteDatabase db = this.getWritableDatabase();

        String orderBy ="" ;
        switch (tipoCP){
            case 1: return db.query(TABLE_PRODUTOS , new String[] { KEY_ID, KEY_NOME, KEY_MARCA,KEY_DATAVALIDADE, KEY_CATEGORIA, KEY_ANOTCACAO, KEY_IMAGEMURI,KEY_DELETADO},
                    KEY_DELETADO+ "=?"+" and "+KEY_CATEGORIA+" =?",
                    new String[]{ "0",condicao}, null, null, null, null);
            case 2: if(!condicao.equals("")) {
                return db.query(TABLE_PRODUTOS, new String[]{KEY_ID, KEY_NOME, KEY_MARCA, KEY_DATAVALIDADE, KEY_CATEGORIA, KEY_ANOTCACAO, KEY_IMAGEMURI, KEY_DELETADO},
                        KEY_DELETADO + "=?" + " and " + KEY_NOME + " like?",
                        new String[]{"0", "%" + condicao + "%"}, null, null, null);
            }
            else {
                return null;
            }
            case 3:if(!condicao.equals("")){
                return db.query(TABLE_PRODUTOS, new String[]{KEY_ID, KEY_NOME, KEY_MARCA, KEY_DATAVALIDADE, KEY_CATEGORIA, KEY_ANOTCACAO, KEY_IMAGEMURI, KEY_DELETADO},
                        KEY_DELETADO + "=?"+" and " + KEY_NOME + " like?",
                        new String[]{"0","%" + condicao + "%"}, null, null, null);
            }
                else{
                // Only the full listing is sorted; the name searches come back in whatever order
                // SQLite produces.
                orderBy = KEY_ID+ " DESC";
                return db.query(TABLE_PRODUTOS, new String[]{KEY_ID, KEY_NOME, KEY_MARCA, KEY_DATAVALIDADE, KEY_CATEGORIA, KEY_ANOTCACAO, KEY_IMAGEMURI, KEY_DELETADO},
                    KEY_DELETADO + "=?",
                    new String[]{"0"}, null, null, orderBy, null);
            }
            default: return null;
        }

    }

    /**
     * codigo packs two values: its first digit is the mode passed on as tipoCP, and the remaining
     * digits are the agendamento id. Example: codigo 137 gives mode "1" and dataParaagendarID
     * "37", while codigo 3 gives mode "3" for the home list. A negative codigo gives modo "-",
     * which Integer.parseInt rejects.
     */
    public CursorAdapter getSimpleCursorAdapterProduto(Activity activity, String condi, int codigo,final String dataParaagendar){
//        Utilizado na tela agendar
        String modo = String.valueOf(codigo).substring(0,1);
        if(modo.equals("1") || modo.equals("2")) {
            // Saved on the handler for MyCursorAdapterAgendamento's add button, which inserts
            // product rows carrying this date and id.
            this.dataParaagendar = dataParaagendar;
            this.dataParaagendarID = String.valueOf(codigo).substring(1);
            return new MyCursorAdapterAgendamento(activity,getAllProdutosCursor(condi,Integer.parseInt(modo)));
//            Utilizado na tela inicial
        }else {
            // Mode 3 goes to the all-products list. Any other leading digit makes
            // getAllProdutosCursor return null, and the adapter then shows no rows.
            return new MyCursorAdapter(activity, getAllProdutosCursor(condi, Integer.parseInt(modo)));
        }
    }

    /**
     * Relies on the column order of getAllProdutosCursor: columns 1 to 5 go to the constructor in
     * that order, column 6 is parsed as a Uri, and column 7 (deletado) is not read.
     */
    private Produto cursorToProduto(Cursor cursor) {
        Produto produto = new Produto(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), Uri.parse(cursor.getString(6)));
        produto.set_id(cursor.getLong(0));
        return produto;
    }

//    INSERIR CATEGORIA
    public boolean inserirCategoria(Categoria categoria) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOMECAT, categoria.get_nomecategoria());
        values.put(KEY_CORCATE, categoria.get_corcategoria());
        values.put(KEY_DELETADOCAT, categoria.get_deletadocategoria());
        long idLinha = db.insert(TABLE_CATEGORIA, null, values);
        categoria.set_idcat(idLinha);
        db.close();
        return (idLinha > 0);
    }
    /**
     * Pairs names and colours by position, so both lists must stay the same length or
     * corCategoria.get(i) throws. It takes the db from onCreate instead of opening its own.
     */
    public void  inserirCategoriaQuandoCriar(SQLiteDatabase db) {
        ArrayList<String> nomeCategorias = new ArrayList<String>();
        nomeCategorias.add("Hidratação");
        nomeCategorias.add("Nutrição");
        nomeCategorias.add("Reconstrução");
        nomeCategorias.add("Umectação");
        nomeCategorias.add("Outros");
        ArrayList<String> corCategoria = new ArrayList<String>();
        corCategoria.add("#f01a1a");
        corCategoria.add("#952673");
        corCategoria.add("#319d41");
        corCategoria.add("#3e51fe");
        corCategoria.add("#e462f5");
        int i = 0;
        for (String cat : nomeCategorias) {
            ContentValues values = new ContentValues();
            values.put(KEY_NOMECAT, cat);
            values.put(KEY_CORCATE, corCategoria.get(i));
            values.put(KEY_DELETADOCAT, "0");
            db.insert(TABLE_CATEGORIA, null, values);
            i++;
        }
    }
    /**
     * Leaves the database open because the returned cursor is read after this method returns; only
     * categories flagged "0" are included.
     */
    public Cursor getAllcategoriaCursor() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.query(TABLE_CATEGORIA , new String[] { KEY_IDCAT, KEY_NOMECAT, KEY_CORCATE,KEY_DELETADOCAT},
                KEY_DELETADOCAT+ "=?",
                new String[]{ "0" }, null, null, null);
    }
    public CursorAdapter getSimpleCursorAdapterCategoria(Activity activity){

        return new MyCursorAdapterCategoria(activity,getAllcategoriaCursor());
    }
    /**
     * Passes name, deletado flag and colour (columns 1, 3 and 2) to the constructor in that order,
     * then sets the id from column 0.
     */
    private Categoria cursorToCategoria(Cursor cursor) {
        Categoria categoria = new Categoria(cursor.getString(1), cursor.getString(3), cursor.getString(2));
        categoria.set_idcat(cursor.getLong(0));
        return categoria;
    }

    /**
     * Changes only name and colour and leaves the deletado flag alone. Agendamento rows keep their
     * own stored copy of the category name and colour, so this update does not reach them.
     */
    public boolean alterarCategoria(Categoria categoria, long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOMECAT, categoria.get_nomecategoria());
        values.put(KEY_CORCATE, categoria.get_corcategoria());
        // updating row
        int linhas = db.update(TABLE_CATEGORIA, values, KEY_IDCAT + "=?",
                new String[] { String.valueOf(id) });
        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Soft delete: the category stays in the table with flag "1" and disappears from every
     * category query here.
     */
    public boolean alterarcategoriaDeletado(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_DELETADOCAT, "1");
        // updating row
        int linhas = db.update(TABLE_CATEGORIA, values,KEY_IDCAT+ "=?",
                new String[] { String.valueOf(id) });
        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }

    }

//    Buscar eventos do agendamento
//    buscar agendamento
    public Cursor buscareventosCursor(String data) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.query(TABLE_AGENDAMENTO, new String[]{KEY_IDAGEN, KEY_ANOTACAOAGEN, KEY_CORCATAGEN,KEY_DATAAGEN, KEY_CATEGORIAAGEN,KEY_AGEN_HORAEVENTO,KEY_AGEN_ATIVO},
                KEY_DATAAGEN+ "=? and "+KEY_AGEN_ATIVO +" =?",
                new String[]{ data, "sim" }, null, null, null);

    }
    /**
     * The adapter takes the cursor from buscareventosCursor, so only "sim" rows on that date
     * appear.
     */
    public CursorAdapter buscarEventos(Activity activity, String data){
        return new buscarEventoAdaptar(activity,buscareventosCursor(data));
    }
    /**
     * Returns "" when no agendamento has that id. Unlike the event query, it does not check ativo.
     */
    public String buscareventosAnotacao(String idAgen) {
        String anotar ="";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_AGENDAMENTO,
                new String[]{KEY_IDAGEN,KEY_ANOTACAOAGEN}, KEY_IDAGEN+ "=?",
                new String[]{idAgen}, null, null, null);
        if (c.moveToFirst()) {
            do {
                anotar = c.getString(1);

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return  anotar;
    }
    /**
     * Copies the first six columns of the event cursor and drops ativo.
     */
    private ArrayList<String> cursoreventos(Cursor cursor) {
        ArrayList<String> res = new ArrayList<String>();
        res.add(cursor.getString(0));
        res.add(cursor.getString(1));
        res.add(cursor.getString(2));
        res.add(cursor.getString(3));
        res.add(cursor.getString(4));
        res.add(cursor.getString(5));
        return res;
    }

//    LISTAR CATEGORIAS MANTER CATEGORIA
    public List<String> buscaCategorias(){
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_CATEGORIA,
                new String[]{KEY_NOMECAT, KEY_DELETADOCAT}, KEY_DELETADOCAT+ "=?",
                new String[]{"0"}, null, null, null);
        list.add("Selecionar Categoria:");
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return  list;
    }

    //LISTAR CATEGORIAS MANTER PRODUTO
    public String buscaCategoriaSelec(String selecionado){

        String cor = "";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_CATEGORIA,
                new String[]{KEY_IDCAT, KEY_NOMECAT, KEY_DELETADOCAT,KEY_CORCATE}, KEY_DELETADOCAT+ "=? and "+ KEY_NOMECAT + "=? ",
                new String[]{"0",selecionado}, null, null, null);
        if (c.moveToFirst()) {
            cor = c.getString(3);
        }
        c.close();
        db.close();
        return  cor;
    }
//Inserir agendameno
    public boolean inserirAgendamento(String data, String categoria, String cor, String anotacao) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DATAAGEN, data);
        values.put(KEY_CATEGORIAAGEN, categoria);
        values.put(KEY_CORCATAGEN, cor);
        values.put(KEY_ANOTACAOAGEN, anotacao);

        // Inserting Row
        long idLinha = db.insert(TABLE_AGENDAMENTO, null,values);
        db.close();
        return (idLinha > 0);

    }

    /**
     * Inserts the agendamento as inactive ("nao") and returns its id as text, or "" when the
     * insert fails. The id is read back as the highest _id, which under AUTOINCREMENT is the row
     * just added by this insert.
     */
    public String inserirAgendamentoR(String data, String categoria, String cor,
                                    String anotacao, String horaEven, String horaNotif, String somNotif, String minNotif) {
        SQLiteDatabase db = this.getWritableDatabase();

        String idRetorno = "";

        ContentValues values = new ContentValues();
        values.put(KEY_DATAAGEN, data);
        values.put(KEY_CATEGORIAAGEN, categoria);
        values.put(KEY_CORCATAGEN, cor);
        values.put(KEY_ANOTACAOAGEN, anotacao);
        values.put(KEY_AGEN_HORAEVENTO, horaEven);
        values.put(KEY_AGEN_HORANOT, horaNotif);
        values.put(KEY_AGEN_SOMNOT, somNotif);
        values.put(KEY_AGEN_ATIVO, "nao");

        // Inserting Row
        long idLinha = db.insert(TABLE_AGENDAMENTO, null,values);

        if(idLinha > 0) {

            Cursor c = db.query(TABLE_AGENDAMENTO,
                    new String[]{KEY_IDAGEN, KEY_DATAAGEN, KEY_CATEGORIAAGEN, KEY_CORCATAGEN}, null, null, null, null, "_id DESC", " 1");

            if (c.moveToFirst()) {
                do {
                    idRetorno = c.getString(0);

                } while (c.moveToNext());
            }
            c.close();
            db.close();
        }

        return idRetorno;
    }

    //alterar agendamento
    public boolean alterarAgendamento(String id, String data, String categoria, String cor,
                                      String anotacao, String horaEven, String horaNotif, String somNotif,String ativo,String minNotif,String opcao, Context contexto) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_DATAAGEN, data);
        values.put(KEY_CATEGORIAAGEN, categoria);
        values.put(KEY_CORCATAGEN, cor);
        values.put(KEY_ANOTACAOAGEN, anotacao);
        values.put(KEY_AGEN_HORAEVENTO,horaEven);
        values.put(KEY_AGEN_HORANOT,horaNotif);
        values.put(KEY_AGEN_SOMNOT,somNotif);
        values.put(KEY_AGEN_ATIVO,"sim");
        values.put(KEY_AGEN_MINRPETNOTIF,minNotif);

        // updating row
        long linhas = db.update(TABLE_AGENDAMENTO, values, KEY_IDAGEN + "=?",
                new String[] { id });
        // The product rows follow the agendamento by idagendproagen, not by their old date, so
        // they stay attached when the date changes.
        ContentValues produtos = new ContentValues();
        produtos.put(KEY_DATAAGEN_AGEN, data);
        db.update(TABLE_PROD_AGEN, produtos, KEY_ID_AGENDPROD_AGEN + "=?", new String[] { id });
            if(linhas > 0) {
                SampleAlarmReceiver alarmReceiver = new SampleAlarmReceiver();
                alarmReceiver.setAlarm(contexto,horaNotif,id, data,Integer.parseInt(minNotif));
            }

        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }

    }
    //alterar agendamento só anotação
    public boolean alterarAgendamentoAnotacao(String id, String anotacao) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ANOTACAOAGEN, anotacao);

        // updating row
        long linhas = db.update(TABLE_AGENDAMENTO, values, KEY_IDAGEN + "=?",
                new String[] { id });
        db.close();
        if(linhas > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    //Deletar agendamento

    public Boolean excluirAgendamento(String idAgendamento, Context contexto){
        // Steps run in sequence without a transaction: delete the agendamento, delete its
        // products, then cancel its alarm. A failure partway returns false but leaves the earlier
        // steps done. deletarProdAgenDoAgendamento catches its own errors, so a failure there
        // still returns true.
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.delete(TABLE_AGENDAMENTO, KEY_IDAGEN + "=?",
                    new String[]{idAgendamento});
            db.close();
            //        Excluir tudo nos produtos agendamento
            deletarProdAgenDoAgendamento(idAgendamento);
            // cancelAlarmExcluir receives the same id string that setAlarm receives in
            // alterarAgendamento and colocarID.
            SampleAlarmReceiver alarmReceiver = new SampleAlarmReceiver();
            alarmReceiver.cancelAlarmExcluir(contexto,idAgendamento);

            return true;
        }catch (Exception e){
            Log.d("tag", String.valueOf(e));
            return false;
        }

    }

    //    Buscar Datas agendamento;
//o primeiro -1 é a dataagendamento
//o segundo -2 é o id
//o terceiro -3 é a hora
//o quarto -4 é o minuto

    public ArrayList<String> verificarDiasAgendamento() {
        ArrayList<String> res = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_AGENDAMENTO,
                new String[] {KEY_IDAGEN,KEY_DATAAGEN,KEY_CATEGORIAAGEN,KEY_CORCATAGEN,
                        KEY_ANOTACAOAGEN,KEY_AGEN_HORAEVENTO,KEY_AGEN_HORANOT,KEY_AGEN_SOMNOT,KEY_AGEN_ATIVO,KEY_AGEN_MINRPETNOTIF}
                , KEY_AGEN_ATIVO+ " =?", new String[] {"sim"}, null, null,null,null);

        if (c.moveToFirst()) {
            do {
                res.add(c.getString(1));
                res.add(c.getString(0));
                res.add(c.getString(6));
                res.add(c.getString(9));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return res;
    }
// Buscar os dados do agendamento por id ou data
    public ArrayList<String> buscarInfoAgendamento(String id,String data) {
        ArrayList<String> res = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c;
        if(!"".equals(id)){
            c = db.query(TABLE_AGENDAMENTO,
                    new String[] {KEY_IDAGEN,KEY_DATAAGEN,KEY_CATEGORIAAGEN,KEY_CORCATAGEN,
                            KEY_ANOTACAOAGEN,KEY_AGEN_HORAEVENTO,KEY_AGEN_HORANOT,KEY_AGEN_SOMNOT,KEY_AGEN_ATIVO,KEY_AGEN_MINRPETNOTIF}
                    , KEY_IDAGEN+ "=? and "+KEY_AGEN_ATIVO + " =?", new String[] {id,"sim"}, null, null,null,null);
        }else {
            c = db.query(TABLE_AGENDAMENTO,
                    new String[]{KEY_IDAGEN, KEY_DATAAGEN, KEY_CATEGORIAAGEN, KEY_CORCATAGEN,
                            KEY_ANOTACAOAGEN, KEY_AGEN_HORAEVENTO, KEY_AGEN_HORANOT, KEY_AGEN_SOMNOT, KEY_AGEN_ATIVO, KEY_AGEN_MINRPETNOTIF}
                    , KEY_DATAAGEN + "=? and " + KEY_AGEN_ATIVO + " =?", new String[]{data, "sim"}, null, null, null, null);
        }
            if (c != null && c.moveToFirst()) {
            do {
                res.add(c.getString(0));
                res.add(c.getString(1));
                res.add(c.getString(2));
                res.add(c.getString(3));
                res.add(c.getString(4));
                res.add(c.getString(5));
                res.add(c.getString(6));
                res.add(c.getString(7));
                res.add(c.getString(8));
                res.add(c.getString(9));
            } while (c.moveToNext());
        }

        c.close();
        db.close();
        return res;
    }
//    INSERIR Produto Agendamento
    public boolean inserirProdutoAgendamento(String produto, String categoria, String imagem, String usou, String data,
                                             String validade, String marca, String anotacao,String ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOMEPROD_AGEN, produto);
        values.put(KEY_CATEPROD_AGEN, categoria);
        values.put(KEY_USADOPROD_AGEN, usou);
        values.put(KEY_DATAAGEN_AGEN, data);
        values.put(KEY_FOTOPROD_AGEN, imagem);
        values.put(KEY_MARCAPROD_AGEN, marca);
        values.put(KEY_DATAVALPROD_AGEN, validade);
        values.put(KEY_ANOTACAOPROD_AGEN, anotacao);
        values.put(KEY_ID_AGENDPROD_AGEN, ID);
        long idLinha = db.insert(TABLE_PROD_AGEN, null, values);
        db.close();
        return (idLinha > 0);
    }

    //selecionar produto selecionado
    public Cursor getAllProdAgenCursor(String ID) {
        Log.d("teste", ID);
        SQLiteDatabase db = this.getWritableDatabase();
        return db.query(TABLE_PROD_AGEN , new String[] { KEY_IDIPROD_AGEN,KEY_NOMEPROD_AGEN, KEY_CATEPROD_AGEN,KEY_FOTOPROD_AGEN,KEY_USADOPROD_AGEN,
                        KEY_DATAAGEN_AGEN,KEY_MARCAPROD_AGEN,KEY_DATAVALPROD_AGEN,KEY_ANOTACAOPROD_AGEN,KEY_ID_AGENDPROD_AGEN},
                KEY_ID_AGENDPROD_AGEN + "=?",
                new String[]{ ID }, null, null, null);
    }
    /**
     * Copies every product of agendamento idOrigem into new rows carrying date data and agendamento
     * id idDestino, keeping the usado value. It always returns true.
     */
    public boolean copiarProdAgen(String idOrigem, String data,String idDestino) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c =  db.query(TABLE_PROD_AGEN , new String[] { KEY_IDIPROD_AGEN,KEY_NOMEPROD_AGEN, KEY_CATEPROD_AGEN,KEY_FOTOPROD_AGEN,KEY_USADOPROD_AGEN,
                        KEY_DATAAGEN_AGEN,KEY_MARCAPROD_AGEN,KEY_DATAVALPROD_AGEN,KEY_ANOTACAOPROD_AGEN,KEY_ID_AGENDPROD_AGEN},
                KEY_ID_AGENDPROD_AGEN + "=?",
                new String[]{ idOrigem }, null, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                // Columns 7 and 6 are passed in that order because the parameter list takes
                // validade before marca. The date and agendamento id come from the arguments, not
                // from the source row.
                inserirProdutoAgendamento(c.getString(1),c.getString(2)
                        ,c.getString(3),c.getString(4),data,c.getString(7),c.getString(6)
                        ,c.getString(8),idDestino);

            } while (c.moveToNext());
        }
        c.close();
        return true;
    }


    /**
     * Sets daOndeVeio, which bindView reads on every bind: "inicio" selects the used/not-used
     * toggles, and any other value allows removal of current products. A later call with another
     * value changes the mode of every ProdAgen adapter already built by this handler.
     */
    public CursorAdapter getSimpleCursorAdapterProdAgen(Activity activity,String IDAgendamento, String viewDe){
        this.daOndeVeio = viewDe;
        return new MyCursorAdapterProdAgen(activity, getAllProdAgenCursor(IDAgendamento));
    }
    /**
     * Passes columns 1 to 8 to the constructor in order, with column 3 parsed as a Uri, then sets
     * the id from column 0.
     */
    private ProdAgendamento cursorToProdAgen(Cursor cursor) {
        ProdAgendamento prodAgendamento = new ProdAgendamento(cursor.getString(1), cursor.getString(2),Uri.parse(cursor.getString(3)), cursor.getString(4),
                                                    cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8));
        prodAgendamento.set_id(cursor.getLong(0));
        return prodAgendamento;
    }

    /**
     * Errors are logged and swallowed, so the caller cannot tell whether the row was deleted.
     */
    public void deletarProdAgen(long id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_PROD_AGEN,KEY_IDIPROD_AGEN + "=?",
                    new String[]{ String.valueOf(id) });
            db.close();

        }catch (Exception e){
            Log.d("tag", String.valueOf(e));
        }

    }

    /**
     * Deletes every product row linked to this agendamento id. Like deletarProdAgen, it logs
     * errors instead of passing them on.
     */
    public void deletarProdAgenDoAgendamento(String id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_PROD_AGEN,KEY_ID_AGENDPROD_AGEN + "=?",
                    new String[]{ id });
            db.close();
        }catch (Exception e){
            Log.d("tag", String.valueOf(e));
        }

    }
    /**
     * Writes the used mark for one row and returns nothing, so the callers update their labels
     * whether or not a row matched.
     */
    public void alterarProdAgen(String usado, long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USADOPROD_AGEN, usado);
        // updating row
         db.update(TABLE_PROD_AGEN, values, KEY_IDIPROD_AGEN + "=?",
                new String[] { String.valueOf(id) });
        db.close();
    }
    /**
     * Returns a six-column subset of the products of one agendamento; the database stays open for
     * the cursor.
     */
    public Cursor buscarProdAgenCursor(String ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.query(TABLE_PROD_AGEN , new String[] { KEY_IDIPROD_AGEN, KEY_NOMEPROD_AGEN,KEY_CATEPROD_AGEN,KEY_FOTOPROD_AGEN,KEY_USADOPROD_AGEN,
                        KEY_DATAAGEN_AGEN},
                KEY_ID_AGENDPROD_AGEN + "=?",
                new String[]{ ID }, null, null, null);
    }

//CellAdapters

    public class MyCursorAdapterProdAgen extends CursorAdapter {
        /**
         * idsUsados holds the ids currently marked as used in this adapter, so recycled cells
         * redraw with the right label. idsUsadosCarregados records which ids already had a stored
         * "USADO" copied into idsUsados. That copy happens only once, so after the user clears
         * the mark a rebind, which still sees the old cursor value, does not set it again.
         */
        ArrayList<String> idsUsados = new ArrayList<String>();
        ArrayList<String> idsUsadosCarregados = new ArrayList<String>();
//    	Array para guardar os ids dos produtos removidos
        List<String> arrayIdRemovidos = new ArrayList<String>();
        String primeiravez = "";
        /**
         * Ids whose note panel is expanded. It is kept on the adapter so that a recycled view gets
         * the right height back on rebind.
         */
        ArrayList<String> controle = new ArrayList<String>();

        /**
         * The true argument asks CursorAdapter to requery automatically when the cursor's content
         * changes.
         */
        public MyCursorAdapterProdAgen(Activity contexto, Cursor cursor) {
            super(contexto, cursor, true); // invoca o construtor da classe mae
        }

        @Override
        // indica o XML(layout/modelo) a ser utilizado para criar cada celula
        // repassando a referencia do inflate
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.celula_removeragendamento, parent, false);
            return v;
        }

        @Override
        // aqui e referente a montagem da celula
        public void bindView(View view, Context context, Cursor cursor) {
            // pega referencia da celula para recuperar dados
            final ProdAgendamento produtoAtual = cursorToProdAgen(cursor);

            // A fresh ViewHolder is filled on every bind, so it saves no lookups. The tags set
            // below let listeners reach these views.
            final ViewHolder v = new ViewHolder();
            v.prodRemoverAgendamento = (TextView) view.findViewById(R.id.celularprod_removeragendamento);
            v.catRemoverAgendamento = (TextView) view.findViewById(R.id.celulaprod_removeragendamento_cat);
            v.celulaimagem_removeragendamento = (ImageView) view.findViewById(R.id.celulaimagem_removeragendamento);
            v.remover = (Button) view.findViewById(R.id.celladd_btnaremover);
            v.validadeProdAgen = (TextView) view.findViewById(R.id.validade_prod_agen);
            v.marcaProdAgen = (TextView) view.findViewById(R.id.marca_prod_agen);
            v.anotacaoProdAgen = (TextView) view.findViewById(R.id.anotacao_prod_agen);
            v.lienarclick = (LinearLayout) view.findViewById(R.id.lienarclick);
            v.linearLayoutRemover = (LinearLayout) view.findViewById(R.id.liearlayoutremover);
            view.setTag(v);

//          pegar hoje
            final SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
            // Both hoje and the product date are reduced to yyyy-MM-dd, then to midnight millis,
            // so the comparisons below are per day. A product dated today counts as not past.
            final String hoje = sm.format(new Date());
            final String dataProdAgen = produtoAtual.dataProdAgen;
//          PegaO que será necessário na celula
            String validade = produtoAtual.getValidadeProdAgen();
            String marca = produtoAtual.getMarcaProdAgen();
            String anotacao = produtoAtual.getAnotacaoProdAgend();

            if(validade!=null && !validade.equals("")) {
                validade = "Val.: " +  new ClassUteis().converDataBR(produtoAtual.getValidadeProdAgen());
            }else {
                validade = "";
            }
            if(anotacao == null || anotacao.equals("")) {
                anotacao = "Nenhuma anotação para este produto.";
            }

            v.lienarclick.setTag(v);
            v.anotacaoProdAgen.setTag(produtoAtual.get_id());
            final ViewGroup.LayoutParams vparams = v.anotacaoProdAgen.getLayoutParams();
            if(controle.contains(String.valueOf(produtoAtual.get_id()))) {
                vparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                v.anotacaoProdAgen.setLayoutParams(vparams);
            }else {
                vparams.height = 0;
                v.anotacaoProdAgen.setLayoutParams(vparams);
            }
            v.lienarclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view1){
                    if(controle.contains(String.valueOf(produtoAtual.get_id()))){
                        for(int i = 0; i<controle.size(); i++){
                            if(controle.get(i).equals(String.valueOf(produtoAtual.get_id()))){
                                controle.remove(i);
                            }
                        }
                        vparams.height=0;
                    }else{
                        controle.add(String.valueOf(produtoAtual.get_id()));
                        vparams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    v.anotacaoProdAgen.setLayoutParams(vparams);
                }
            });

            // If parsing fails, the value stays 0. An unparseable product date with a valid hoje
            // gives 0 < hojeMillis, so the row is handled as past.
            long dataProdMillis = 0;
            long hojeMillis = 0;
            try {
                hojeMillis = (sm.parse(hoje).getTime());
                dataProdMillis = (sm.parse(dataProdAgen).getTime() );
            } catch (ParseException e) {
                e.printStackTrace();
            }

//            Se vier da inicio tirar a opção de remove e adicionar produto chama direto como USADO, não USADO
            if(daOndeVeio.equals("inicio")) {
                // inicio mode shows no removal; the button only records whether the product was
                // used.
                v.prodRemoverAgendamento.setText(produtoAtual.getCateProdAgen());
                v.catRemoverAgendamento.setText(produtoAtual.getNomeProdAgen());
                v.validadeProdAgen.setText(validade);
                v.marcaProdAgen.setText(marca);
                v.anotacaoProdAgen.setText(anotacao);
                v.celulaimagem_removeragendamento.setImageURI(produtoAtual.getFotoProdAgen());

                // Past date with a stored mark: the mark becomes the button text and the button is
                // locked. Example: a product dated yesterday and saved as "USADO" shows USADO,
                // disabled.
                if(!produtoAtual.getUsadoProdAgen().equals("") && dataProdMillis<hojeMillis ) {
                    v.remover.setText(produtoAtual.getUsadoProdAgen());
                    v.remover.setEnabled(false);
                } else if (dataProdMillis >= hojeMillis ){
                if(produtoAtual.getUsadoProdAgen().equals("USADO")
                        && !idsUsadosCarregados.contains(String.valueOf(produtoAtual.get_id()))){
                    idsUsadosCarregados.add(String.valueOf(produtoAtual.get_id()));
                    idsUsados.add(String.valueOf(produtoAtual.get_id()));
                }
                if (idsUsados.contains(String.valueOf(produtoAtual.get_id()))) {
                    v.remover.setText("Toque para NÃO USAR");
                } else {
                    v.remover.setText("Toque para USAR");
                }
                v.remover.setEnabled(true);
                v.remover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        // The current label decides the direction. Each tap writes "USADO" or "NÂO
                        // USADO" to the database immediately, with no separate save step.
                        if (v.remover.getText().toString().equals("Toque para USAR")) {
                            v.remover.setText("Toque para NÃO USAR");
                            alterarProdAgen("USADO", produtoAtual.get_id());
                            idsUsados.add(String.valueOf(produtoAtual.get_id()));
                        } else {
                            v.remover.setText("Toque para USAR");
                            alterarProdAgen("NÂO USADO", produtoAtual.get_id());
                            for (int i = 0; i < idsUsados.size(); i++) {
                                if (idsUsados.get(i).equals(String.valueOf(produtoAtual.get_id()))) {
                                    idsUsados.remove(i);
                                }

                            }
                        }
                    }
                });
            }else {
                    // Remaining case, a past product with no stored mark: the same toggle, with
                    // past-tense labels.
                    if (idsUsados.contains(String.valueOf(produtoAtual.get_id()))) {
                        v.remover.setText("Toque se NÃO USEI");
                    } else {
                        v.remover.setText("Toque se USEI");
                    }
                    v.remover.setEnabled(true);
                    v.remover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            if (v.remover.getText().toString().equals("Toque se USEI")) {
                                v.remover.setText("Toque se NÃO USEI");
                                alterarProdAgen("USADO", produtoAtual.get_id());
                                idsUsados.add(String.valueOf(produtoAtual.get_id()));
                            } else {
                                v.remover.setText("Toque se USEI");
                                alterarProdAgen("NÂO USADO", produtoAtual.get_id());
                                for (int i = 0; i < idsUsados.size(); i++) {
                                    if (idsUsados.get(i).equals(String.valueOf(produtoAtual.get_id()))) {
                                        idsUsados.remove(i);
                                    }
                                }
                            }
                        }
                    });
                }
        }else{

                // Edit mode, past product already marked: the row is shown read-only with the
                // stored mark.
                if(!produtoAtual.getUsadoProdAgen().equals("") && dataProdMillis<hojeMillis ){
                    v.prodRemoverAgendamento.setText(produtoAtual.getCateProdAgen());
                    v.catRemoverAgendamento.setText(produtoAtual.getNomeProdAgen());
                    v.validadeProdAgen.setText(validade);
                    v.marcaProdAgen.setText(marca);
                    v.anotacaoProdAgen.setText(anotacao);
                    v.celulaimagem_removeragendamento.setImageURI(produtoAtual.getFotoProdAgen());
                    v.remover.setText("Produto: " + produtoAtual.getUsadoProdAgen());
                    v.remover.setEnabled(false);
                }else if(produtoAtual.getUsadoProdAgen().equals("") && dataProdMillis<hojeMillis ) {
                    v.prodRemoverAgendamento.setText(produtoAtual.getCateProdAgen());
                    v.catRemoverAgendamento.setText(produtoAtual.getNomeProdAgen());
                    v.validadeProdAgen.setText(validade);
                    v.marcaProdAgen.setText(marca);
                    v.anotacaoProdAgen.setText(anotacao);
                    v.celulaimagem_removeragendamento.setImageURI(produtoAtual.getFotoProdAgen());
                    if (idsUsados.contains(String.valueOf(produtoAtual.get_id()))) {
                        v.remover.setText("Toque se NÃO USEI");
                    } else {
                        v.remover.setText("Toque se USEI");
                    }
                    v.remover.setEnabled(true);
                    v.remover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            if (v.remover.getText().toString().equals("Toque se USEI")) {
                                v.remover.setText("Toque se NÃO USEI");
                                alterarProdAgen("USADO", produtoAtual.get_id());
                                idsUsados.add(String.valueOf(produtoAtual.get_id()));
                            } else {
                                v.remover.setText("Toque se USEI");
                                alterarProdAgen("NÂO USADO", produtoAtual.get_id());
                                for (int i = 0; i < idsUsados.size(); i++) {
                                    if (idsUsados.get(i).equals(String.valueOf(produtoAtual.get_id()))) {
                                        idsUsados.remove(i);
                                    }
                                }
                            }
                        }
                    });
                }else{
                    // Today or later in edit mode, the product can be removed. The row height is
                    // reset to WRAP_CONTENT because a recycled view may still carry the zero
                    // height given to a removed row.
                    v.linearLayoutRemover.setVisibility(LinearLayout.VISIBLE);
                    final ViewGroup.LayoutParams linhaParams = view.getLayoutParams();
                    linhaParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    v.linearLayoutRemover.setLayoutParams(linhaParams);

                    // arrayIdRemovidos keeps deleted rows collapsed, because the cursor still
                    // holds them until it is requeried.
                    if(!arrayIdRemovidos.contains(String.valueOf(produtoAtual.get_id()))) {
                        v.prodRemoverAgendamento.setText(produtoAtual.getCateProdAgen());
                        v.catRemoverAgendamento.setText(produtoAtual.getNomeProdAgen());
                        v.validadeProdAgen.setText(validade);
                        v.marcaProdAgen.setText(marca);
                        v.anotacaoProdAgen.setText(anotacao);
                        v.celulaimagem_removeragendamento.setImageURI(produtoAtual.getFotoProdAgen());
                        v.remover.setTag(String.valueOf(cursor.getPosition()));
                        v.remover.setEnabled(true);
                        v.remover.setText("REMOVER PRODUTO");
                        v.remover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                arrayIdRemovidos.add(String.valueOf(produtoAtual.get_id()));
                                v.remover.setText("PRODUTO REMOVIDO!");
                                v.linearLayoutRemover.setVisibility(LinearLayout.GONE);
                                v.remover.setEnabled(true);
                                linhaParams.height= 0;
                                v.linearLayoutRemover.setLayoutParams(linhaParams);
                                // The row is hidden before the delete runs. deletarProdAgen only
                                // logs a failure, so the row stays hidden either way.
                                deletarProdAgen(produtoAtual.get_id());
                            }
                        });
                    } else {
                        v.remover.setText("PRODUTO REMOVIDO!");
                        v.linearLayoutRemover.setVisibility(LinearLayout.GONE);
                        v.remover.setEnabled(false);
                        linhaParams.height= 0;
                        v.linearLayoutRemover.setLayoutParams(linhaParams);
                    }
                }


            }

        }
    }

    public class MyCursorAdapter extends CursorAdapter {
        /**
         * Ids whose note panel is expanded, kept per adapter so that rebinding restores the
         * height.
         */
        ArrayList<String> controle = new ArrayList<String>();
//      Array para guardar produtos que foi add na lista de compra
        ArrayList<String> adicionouListacompra = new ArrayList<String>();

        public MyCursorAdapter(Activity contexto, Cursor cursor) {
            super(contexto, cursor, true);
        }
        @Override
        // indica o XML(layout/modelo) a ser utilizado para criar cada celula
        // repassando a referencia do inflate
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.celula_todosprodutos, parent, false);
            return v;
        }
        @Override
        // aqui e referente a montagem da celula
        public void bindView(View view, final Context context, final Cursor cursor) {

            // pega referencia da celula para recuperar dados
            final Produto produtoAtual = cursorToProduto(cursor);

            final ViewHolder v = new ViewHolder();
            v.nomeP = (TextView) view.findViewById(R.id.nomeProduto);
            v.categoriaP = (TextView) view.findViewById(R.id.categoriaProduto);
            v.marcaP = (TextView) view.findViewById(R.id.marcaProduto);
            v.dataValiddP = (TextView) view.findViewById(R.id.dataValiddProduto);
            v.anotacaoP = (TextView) view.findViewById(R.id.anotacaoProduto);
            v.labelValidd = (TextView) view.findViewById(R.id.celularLabelValidade);
            v.imagemCelularP = (ImageView) view.findViewById(R.id.imagemcelular);
            v.lienarclick_todosprodutos = (LinearLayout) view.findViewById(R.id.linear_todosprodutos);
            v.botaoopcao_todosprodutos = (Button) view.findViewById(R.id.botaoalterar_todosprodutos);
            v.lienarclick_todosprodutos_anotacao = (LinearLayout) view.findViewById(R.id.lienar_todoprodutos_anotacao);
            v.adicionarProdListacompra = (Button) view.findViewById(R.id.btnadicionarlistacompra);

            final ClassUteis util = new ClassUteis();
            // adicionouListacompra belongs to this adapter, so a newly built adapter shows every
            // product as addable again, even one already on the list.
            if(adicionouListacompra.contains(String.valueOf(produtoAtual.get_id()))){
                v.adicionarProdListacompra.setText("Adicionado a Lista de Compra!");
                v.adicionarProdListacompra.setEnabled(false);
            }else{
                v.adicionarProdListacompra.setText("Adicionar a Lista de Compra");
                v.adicionarProdListacompra.setEnabled(true);
            }
            v.adicionarProdListacompra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // Only a successful insert locks the button; after a failure it stays enabled
                    // for another try.
                    if(inserirListaCompra(produtoAtual.get_nomeproduto(),produtoAtual.get_categoriaproduto(),
                            produtoAtual.get_marcaproduto(),produtoAtual.get_datevaliddproduto(),produtoAtual.get_anotacaoproduto(),
                            produtoAtual.get_imageproduto().toString())){
                        v.adicionarProdListacompra.setText("Adicionado a Lista de Compra!");
                        v.adicionarProdListacompra.setEnabled(false);
                        adicionouListacompra.add(String.valueOf(produtoAtual.get_id()));
                    }
                }
            });

            v.nomeP.setText(produtoAtual.get_nomeproduto());
            v.categoriaP.setText(produtoAtual.get_categoriaproduto());
            v.dataValiddP.setText(util.converDataBR(produtoAtual.get_datevaliddproduto()));
            if(produtoAtual.get_anotacaoproduto() == null || produtoAtual.get_anotacaoproduto().equals("")) {
                v.anotacaoP.setText("Nenhuma anotação para este produto.");
            }else{
                v.anotacaoP.setText(produtoAtual.get_anotacaoproduto());
            }

            v.marcaP.setText(produtoAtual.get_marcaproduto());
            v.nomeP.setTag(produtoAtual.get_imageproduto());

            if(produtoAtual.get_datevaliddproduto() != null && !produtoAtual.get_datevaliddproduto().equals("")){
                v.labelValidd.setText(R.string.validd_celular);
            }
            // An empty image URI text falls back to a bundled drawable resource.
            if(produtoAtual.get_imageproduto().toString().trim().isEmpty()) {
                v.imagemCelularP.setImageURI(Uri.parse("android.resource://com.zenviren.zenviren/drawable/ic_image_24dp"));
            }else{
                v.imagemCelularP.setImageURI(produtoAtual.get_imageproduto());
            }

            v.botaoopcao_todosprodutos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // context must be an Activity, because the cast below starts VerProduto for a
                    // result with request code 1. The date is sent already converted by
                    // converDataBR.
                    Intent ic = new Intent(context, VerProduto.class);
                    ic.putExtra("verCategoria", produtoAtual.get_categoriaproduto());
                    ic.putExtra("verNomeP", produtoAtual.get_nomeproduto());
                    ic.putExtra("verMarcaP", produtoAtual.get_marcaproduto());
                    ic.putExtra("verValidadeP", util.converDataBR(produtoAtual.get_datevaliddproduto()));
                    ic.putExtra("verAnotacaoP", produtoAtual.get_anotacaoproduto());
                    ic.putExtra("verImagemP", String.valueOf(produtoAtual.get_imageproduto()));
                    ic.putExtra("id", produtoAtual.get_id());

                    ((Activity) context).startActivityForResult(ic, 1);
                }
            });
            v.lienarclick_todosprodutos.setTag(v);
            v.anotacaoP.setTag(produtoAtual.get_id());
            v.lienarclick_todosprodutos_anotacao.setTag(produtoAtual.get_id());

            // controle decides the panel height on every bind, and a tap flips membership and
            // height together.
            final ViewGroup.LayoutParams vparams = v.lienarclick_todosprodutos_anotacao.getLayoutParams();
            if(controle.contains(String.valueOf(produtoAtual.get_id()))) {
                vparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                v.lienarclick_todosprodutos_anotacao.setLayoutParams(vparams);
            }else {
                vparams.height = 0;
                v.lienarclick_todosprodutos_anotacao.setLayoutParams(vparams);
            }

            v.lienarclick_todosprodutos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    
                    if(controle.contains(String.valueOf(produtoAtual.get_id()))){
                            for(int i = 0; i<controle.size(); i++){
                                if(controle.get(i).equals(String.valueOf(produtoAtual.get_id()))){
                                    controle.remove(i);
                                }
                            }
                            vparams.height=0;
                    }else{
                        controle.add(String.valueOf(produtoAtual.get_id()));
                        vparams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    v.lienarclick_todosprodutos_anotacao.setLayoutParams(vparams);
                }
            });
        }
    }
    /**
     * One holder type serves every adapter in this class. Each bind fills only the fields its own
     * layout has and leaves the rest null.
     */
    static class ViewHolder {
        TextView prodRemoverAgendamento;
        TextView catRemoverAgendamento;
        ImageView celulaimagem_removeragendamento;
        Button remover;
        LinearLayout lienarclick;
        TextView nomeP;
        TextView dataValiddP;
        TextView categoriaP;
        TextView marcaP;
        TextView anotacaoP;
        TextView labelValidd;
        ImageView imagemCelularP;
        LinearLayout lienarclick_todosprodutos;
        LinearLayout lienarclick_todosprodutos_anotacao;
        LinearLayout lienartodosProdutos;
        LinearLayout linearLayoutRemover;
        Button adicionarProdListacompra;
        Button botaoopcao_todosprodutos;
        TextView validadeProdAgen;
        TextView marcaProdAgen;
        TextView anotacaoProdAgen;
        TextView textView_visualizador;
        ImageView buttonEventoInicio;
        TextView eventoTxt;
        LinearLayout linearLayoutfundoEvento;
        TextView textView_vizualizador_hora;
        TextView anotacaoProdAgen_tab1;
        TextView marcaProdAgen_tab1;
        TextView validadeProdAgen_tab1;
        TextView cell_agendamento_cat;
        ImageView imagemprodutoAgen;
        TextView nomeprodutoAgen;
        Button add;
        LinearLayout lienarclick_Tab1;
        LinearLayout linearLayout_vizualizador_fundo;
        TextView celulaNomeCat;
        TextView celulaCorCat;
        ImageView imagem_celula_resultado;
        TextView data_celula_resultado;
        TextView legenda_celula_resultado;
    }

    //    Celula para adcionar produto na hora de criar agendamento
    public class MyCursorAdapterAgendamento extends CursorAdapter {

        /**
         * Ids whose note panel is expanded in this list.
         */
        ArrayList<String> controle = new ArrayList<String>();

        public MyCursorAdapterAgendamento(Activity contexto, Cursor cursor) {
            super(contexto, cursor, true);

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.celula_addprodagendamento, parent, false);
            return v;
        }

        @Override
        public void bindView(View view, Context context, final Cursor cursor) {

            final Produto produtoAtual = cursorToProduto(cursor);

            final ViewHolder v = new ViewHolder();
            v.nomeprodutoAgen = (TextView) view.findViewById(R.id.celularprod_agendamento);
            v.imagemprodutoAgen = (ImageView) view.findViewById(R.id.celulaimagem_agendamento);
            v.add = (Button) view.findViewById(R.id.celladd_btnadd);
            v.cell_agendamento_cat = (TextView) view.findViewById(R.id.celulaprod_agendamento_cat);
            v.marcaProdAgen_tab1 = (TextView) view.findViewById(R.id.marca_tab1);
            v.validadeProdAgen_tab1 = (TextView) view.findViewById(R.id.validade_Tab1);
            v.anotacaoProdAgen_tab1 = (TextView) view.findViewById(R.id.anotacao_tab1);
            v.lienarclick_Tab1 = (LinearLayout) view.findViewById(R.id.lienarclick_tab1);

            // Reset first, since a recycled view may still show the added state of another
            // product.
            v.add.setText("ADICIONAR PRODUTO");
            v.add.setEnabled(true);

            // idsProdutosAdicionados belongs to the handler, not the adapter, so products added
            // earlier with the same handler still show as added, and cannot be added again.
            if(idsProdutosAdicionados.contains(String.valueOf(produtoAtual.get_id()))){
                v.add.setText("PRODUTO ADICIONADO!");
                v.add.setEnabled(false);
            }
            // The name goes to the view with the _cat id and the category goes to the _agendamento
            // view, the same crossing used in MyCursorAdapterProdAgen.
            v.cell_agendamento_cat.setText(produtoAtual.get_nomeproduto());
            v.imagemprodutoAgen.setImageURI(produtoAtual.get_imageproduto());
            v.nomeprodutoAgen.setText(produtoAtual.get_categoriaproduto());

            ClassUteis util = new ClassUteis();
            v.validadeProdAgen_tab1.setText(util.converDataBR(produtoAtual.get_datevaliddproduto()));
            v.marcaProdAgen_tab1.setText(produtoAtual.get_marcaproduto());

            if(produtoAtual.get_datevaliddproduto()!=null && !produtoAtual.get_datevaliddproduto().equals("")) {
                String validade = "Val.:" + produtoAtual.get_anotacaoproduto();
                v.anotacaoProdAgen_tab1.setText(validade);
            }else {
                v.anotacaoProdAgen_tab1.setText("");
            }

            if(produtoAtual.get_anotacaoproduto() == null || produtoAtual.get_anotacaoproduto().equals("")) {
                v.anotacaoProdAgen_tab1.setText("Nenhuma anotação para este produto.");
            }else {
                v.anotacaoProdAgen_tab1.setText(produtoAtual.get_anotacaoproduto());
            }

            v.lienarclick_Tab1.setTag(v);
            v.anotacaoProdAgen_tab1.setTag(produtoAtual.get_id());

            final ViewGroup.LayoutParams vparams = v.anotacaoProdAgen_tab1.getLayoutParams();
            if(controle.contains(String.valueOf(produtoAtual.get_id()))) {
                vparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                v.anotacaoProdAgen_tab1.setLayoutParams(vparams);
            }else {
                vparams.height = 0;
                v.anotacaoProdAgen_tab1.setLayoutParams(vparams);
            }
            v.lienarclick_Tab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    if(controle.contains(String.valueOf(produtoAtual.get_id()))){
                        for(int i = 0; i<controle.size(); i++){
                            if(controle.get(i).equals(String.valueOf(produtoAtual.get_id()))){
                                controle.remove(i);
                            }
                        }
                        vparams.height=0;
                    }else{
                        controle.add(String.valueOf(produtoAtual.get_id()));
                        vparams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    v.anotacaoProdAgen_tab1.setLayoutParams(vparams);
                }
            });

            // Inserts with usou "" and with the date and agendamento id saved by
            // getSimpleCursorAdapterProduto. Those fields must be set before a tap, or the row
            // stores nulls for them.
            v.add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1) {
//                    inserir produto selecionado ao agendamento
                    if(inserirProdutoAgendamento(produtoAtual.get_nomeproduto(),produtoAtual.get_categoriaproduto(),
                            String.valueOf(produtoAtual.get_imageproduto()),"",dataParaagendar,
                            produtoAtual.get_datevaliddproduto(),produtoAtual.get_marcaproduto(),produtoAtual.get_anotacaoproduto(),dataParaagendarID)){
                        v.add.setText("PRODUTO ADICIONADO!");
                        v.add.setEnabled(false);
                        idsProdutosAdicionados.add(String.valueOf(produtoAtual.get_id()));
                    }
                }
            });
            
        }

    }


    public class MyCursorAdapterCategoria extends CursorAdapter {

        public MyCursorAdapterCategoria(Activity contexto, Cursor cursor) {
            super(contexto, cursor, true); // invoca o construtor da classe mae
        }

        @Override
        // indica o XML(layout/modelo) a ser utilizado para criar cada celula
        // repassando a referencia do inflate
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.celula_todascategorias, parent, false);
            return v;
        }

        @Override
        // aqui e referente a montagem da celula
        public void bindView(final View view, final Context context, final Cursor cursor) {

            // pega referencia da celula para recuperar dados
            final Categoria categoriaAtual = cursorToCategoria(cursor);

            final ViewHolder v = new ViewHolder();
            v.celulaNomeCat = (TextView) view.findViewById(R.id.celularNomeCat);
            v.celulaCorCat = (TextView) view.findViewById(R.id.corCelulaCat);

            v.celulaNomeCat.setText(categoriaAtual.get_nomecategoria());
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read,
            // so stored category colours must be in a form it accepts.
            v.celulaCorCat.setBackgroundColor(Color.parseColor(categoriaAtual.get_corcategoria()));
            // The colour and id are stored as tags so code handling a tap on the cell can read
            // them back.
            v.celulaCorCat.setTag(categoriaAtual.get_corcategoria());
            v.celulaNomeCat.setTag(categoriaAtual.get_idcat());
        }
    }
    public class buscarEventoAdaptar extends CursorAdapter {
        public buscarEventoAdaptar(Activity contexto, Cursor cursor) {
            super(contexto, cursor, true); // invoca o construtor da classe mae
        }
        @Override
        // indica o XML(layout/modelo) a ser utilizado para criar cada celula
        // repassando a referencia do inflate

        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.celula_eventos, parent, false);
            return v;
        }
        @Override
        // aqui e referente a montagem da celula
        public void bindView(final View view, final Context context, final Cursor cursor) {

            // pega referencia da celula para recuperar dados
            final ArrayList<String> infoAgen = cursoreventos(cursor);
            // A fresh holder per bind, not stored as the view's tag.
            final ViewHolder holder = new ViewHolder();
            holder.linearLayoutfundoEvento = (LinearLayout) view.findViewById(R.id.eventofundo_inicio);
            holder.eventoTxt = (TextView) view.findViewById(R.id.eventoTxt_inicio);
            holder.buttonEventoInicio = (ImageView) view.findViewById(R.id.buttonEventoInicio);
            holder.textView_vizualizador_hora = (TextView) view.findViewById(R.id.eventoTxt_inicio_hora);


            // A null colour hides the row. infoAgen indexes follow buscareventosCursor: 0 id, 2
            // colour, 3 date, 4 category, 5 event time.
            if(infoAgen.get(2) != null) {
                holder.linearLayoutfundoEvento.setBackgroundColor(Color.parseColor(infoAgen.get(2)));
                holder.buttonEventoInicio.setBackgroundColor(Color.parseColor(infoAgen.get(2)));
                holder.eventoTxt.setText(infoAgen.get(4));
                holder.textView_vizualizador_hora.setText(infoAgen.get(5));
//                Se clicar no botão
                holder.buttonEventoInicio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       vizualizarEvento(context,infoAgen.get(0),infoAgen.get(2),infoAgen.get(3),infoAgen.get(4),infoAgen.get(5));
                    }
                });
            }else {
                holder.linearLayoutfundoEvento.setVisibility(LinearLayout.GONE);
                holder.buttonEventoInicio.setVisibility(LinearLayout.GONE);
            }
        }
        /**
         * Builds and shows a dialog for one agendamento: the note, fetched fresh from the
         * database, plus date, time, colour and the attached products through the ProdAgen adapter
         * in "inicio" mode. It closes only through the close button or the edit button, which
         * opens FormAgendamentoActivity for this date and id.
         */
        public void vizualizarEvento(final Context contexto, final String agendamentoId,final String cor,final String data,final String nomeCategoria,final String hora){


            String textoAnotacao =  buscareventosAnotacao(agendamentoId);

            View viewEvento   = View.inflate(contexto, R.layout.view_vizualisa_revento,null);

            ImageButton fechar = (ImageButton) viewEvento.findViewById(R.id.button_fechar);
            ListView lista_produtos = (ListView) viewEvento.findViewById(R.id.listaa_vizualizar_evento);
            final TextView categoria = (TextView) viewEvento.findViewById(R.id.vizualizador_categoria);
            LinearLayout fundodecor = (LinearLayout) viewEvento.findViewById(R.id.linear_vizualizador_fundo);

            final TextView anotacao_agendd = (TextView) viewEvento.findViewById(R.id.anotacao_inicio);
            final LinearLayout linear_anotacao = (LinearLayout) viewEvento.findViewById(R.id.inicio_anotacao_linear);
            final Button btn_editar_anotacao = (Button) viewEvento.findViewById(R.id.alterar_anotacao_inicio);
            ImageButton button_editar_agendamento = (ImageButton) viewEvento.findViewById(R.id.image_botao_alterar_visualizar);

            TextView data_evento = (TextView) viewEvento.findViewById(R.id.vizualizador_data);
            TextView hora_evento = (TextView) viewEvento.findViewById(R.id.vizualizador_hora);
            LinearLayout fundodata_evento = (LinearLayout) viewEvento.findViewById(R.id.fund_data_visualizar);

            ClassUteis util = new ClassUteis();

            anotacao_agendd.setText(textoAnotacao);
            hora_evento.setText("às "+hora);
            data_evento.setText(util.converDataBR(data));

            fundodata_evento.setBackgroundColor(Color.parseColor(cor));
//                se clicar na anotação
            linear_anotacao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The note and its edit button toggle together: when both are GONE they open,
                    // and any other state closes them.
                    if(anotacao_agendd.getVisibility() == TextView.GONE && btn_editar_anotacao.getVisibility() == Button.GONE ){
                        anotacao_agendd.setVisibility(TextView.VISIBLE);
                        btn_editar_anotacao.setVisibility(Button.VISIBLE);
                    }else {
                        anotacao_agendd.setVisibility(TextView.GONE);
                        btn_editar_anotacao.setVisibility(Button.GONE);
                    }
                }
            });

//                se clicar em editar anotação
            btn_editar_anotacao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(contexto);

                    alert.setTitle("Digite a anotação:");
                    final EditText anotacao = new EditText(contexto);
                    InputFilter[] FilterArray = new InputFilter[1];
                    // LengthFilter caps the typed note at 300 characters.
                    FilterArray[0] = new InputFilter.LengthFilter(300);

                    anotacao.setFilters(FilterArray);
                    anotacao.setText(anotacao_agendd.getText().toString());
                    alert.setView(anotacao);

                    alert.setNegativeButton("Cancelar", null);
                    alert.setPositiveButton("Inserir",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Saves first, then updates the shown text; the text changes
                                    // even if no row was updated.
                                    alterarAgendamentoAnotacao(agendamentoId,anotacao.getText().toString());
                                    anotacao_agendd.setText(anotacao.getText().toString());
                                }
                            });
                    alert.show();
                }
            });

//            botar nome da categoria
            categoria.setText(nomeCategoria);
//            Botar cor de fundo clara
            fundodecor.setBackgroundColor(Color.parseColor(cor));

//            listar produtos adicionados
            lista_produtos.setAdapter(getSimpleCursorAdapterProdAgen((Activity) contexto,agendamentoId,"inicio"));

            final AlertDialog alert = new AlertDialog.Builder(contexto).create();

            alert.setView(viewEvento);

            fechar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            // With setCancelable(false), back presses and taps outside do not close the dialog, so
            // fechar is the only plain way out.
            alert.setCancelable(false);
            alert.show();
//                Se clicar no botão, é para modificar o evento ou excluir.
            button_editar_agendamento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   // Passes the date and id as extras, then dismisses the dialog once the activity
                   // has been started.
                   Intent ic = new Intent(contexto, FormAgendamentoActivity.class);
                   ic.putExtra("dia_selecionado_agendamento",data);
                   ic.putExtra("id_selecionado_agendamento",agendamentoId);

                    contexto.startActivity(ic);
                    alert.dismiss();
                }
            });

        }
    }
    public class CursorAdpterListacompra extends CursorAdapter {
            /**
             * Ids whose note panel is expanded in the shopping list.
             */
            ArrayList<String> controle = new ArrayList<String>();
//      Array para guardar produtos removidos da lista de compra
            ArrayList<String> removidosListacompra = new ArrayList<String>();
    
            public CursorAdpterListacompra(Activity contexto, Cursor cursor) {
                super(contexto, cursor, true);
            }
            @Override
            // indica o XML(layout/modelo) a ser utilizado para criar cada celula
            // repassando a referencia do inflate
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                View v = LayoutInflater.from(context).inflate(R.layout.celula_todosprodutos, parent, false);
                return v;
            }
            @Override
            // aqui e referente a montagem da celula
            public void bindView(View view, final Context context, final Cursor cursor) {
    
                // pega referencia da celula para recuperar dados
                final ArrayList<String> dados = cursorListaCompra(cursor);
    
                final ViewHolder v = new ViewHolder();
                v.nomeP = (TextView) view.findViewById(R.id.nomeProduto);
                v.categoriaP = (TextView) view.findViewById(R.id.categoriaProduto);
                v.marcaP = (TextView) view.findViewById(R.id.marcaProduto);
                v.dataValiddP = (TextView) view.findViewById(R.id.dataValiddProduto);
                v.anotacaoP = (TextView) view.findViewById(R.id.anotacaoProduto);
                v.labelValidd = (TextView) view.findViewById(R.id.celularLabelValidade);
                v.imagemCelularP = (ImageView) view.findViewById(R.id.imagemcelular);
                v.lienarclick_todosprodutos = (LinearLayout) view.findViewById(R.id.linear_todosprodutos);
                v.botaoopcao_todosprodutos = (Button) view.findViewById(R.id.botaoalterar_todosprodutos);
                v.lienarclick_todosprodutos_anotacao = (LinearLayout) view.findViewById(R.id.lienar_todoprodutos_anotacao);
                v.adicionarProdListacompra = (Button) view.findViewById(R.id.btnadicionarlistacompra);
                v.lienartodosProdutos = (LinearLayout) view.findViewById(R.id.lineartodoprodutos);
                // Reuses the product cell layout: the add button is disabled and hidden, and the
                // options button becomes the remove button.
                v.adicionarProdListacompra.setEnabled(false);
                v.adicionarProdListacompra.setVisibility(Button.GONE);
                v.botaoopcao_todosprodutos.setText("REMOVER PRODUTO");

                // removidosListacompra here holds ids already deleted. The cursor is not
                // requeried, so those rows would otherwise reappear on rebind.
                if(removidosListacompra.contains(String.valueOf(dados.get(6))))
                        {
                            v.lienartodosProdutos.setVisibility(LinearLayout.GONE);
                }else{
                    v.lienartodosProdutos.setVisibility(LinearLayout.VISIBLE);
                }
                v.botaoopcao_todosprodutos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        // Hard delete through deletarListaCompra. The row is hidden and remembered
                        // only when a row was actually removed.
                        if (deletarListaCompra(dados.get(6))) {
                            v.lienartodosProdutos.setVisibility(LinearLayout.GONE);
                            removidosListacompra.add(dados.get(6));

                        }
                    }
                });
    
                ClassUteis util = new ClassUteis();
                // dados follows cursorListaCompra: 0 categoria, 1 nome, 2 marca, 3 validade, 4
                // anotacao, 5 foto, 6 id.
                v.nomeP.setText(dados.get(1));
                v.categoriaP.setText(dados.get(0));
                v.dataValiddP.setText(util.converDataBR(dados.get(3)));
                
                if(dados.get(4) == null || dados.get(4).equals("")) {
                    v.anotacaoP.setText("Nenhuma anotação para este produto.");
                }else{
                    v.anotacaoP.setText(dados.get(4));
                }
                
                v.marcaP.setText(dados.get(2));
                v.nomeP.setTag(dados.get(5));
                
                if(dados.get(3) != null && !dados.get(3).equals("")){
                    v.labelValidd.setText(R.string.validd_celular);
                }
                // dados.get(5) is the photo URI text. When it is empty, the bundled drawable is
                // shown instead.
                if(dados.get(5).toString().trim().isEmpty()) {
                    v.imagemCelularP.setImageURI(Uri.parse("android.resource://com.zenviren.zenviren/drawable/ic_image_24dp"));
                }else{
                            v.imagemCelularP.setImageURI(Uri.parse(dados.get(5)));
                        }
                        
                            v.lienarclick_todosprodutos.setTag(v);        
                            v.anotacaoP.setTag(dados.get(6));
                            v.lienarclick_todosprodutos_anotacao.setTag(dados.get(6));

                            final ViewGroup.LayoutParams vparams = v.lienarclick_todosprodutos_anotacao.getLayoutParams();
                            
                            // Same expand/collapse scheme as the product list, keyed on the
                            // shopping list id.
                            if(controle.contains(String.valueOf(dados.get(6)))) {
                                vparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                v.lienarclick_todosprodutos_anotacao.setLayoutParams(vparams);
                            }else {
                                vparams.height = 0;
                                v.lienarclick_todosprodutos_anotacao.setLayoutParams(vparams);
                            }

                            v.lienarclick_todosprodutos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view1) {
                                    
                                    if(controle.contains(String.valueOf(dados.get(6)))){
                                            for(int i = 0; i<controle.size(); i++){
                                                if(controle.get(i).equals(String.valueOf(dados.get(6)))){
                                                    controle.remove(i);
                                                }
                                            }
                                            vparams.height=0;
                                    }else{
                                        controle.add(String.valueOf(dados.get(6)));
                                        vparams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
                                    }
                                    v.lienarclick_todosprodutos_anotacao.setLayoutParams(vparams);
                                }
                            });
                        }
                            
        }
//        adaptar para mostrar resultado em foto
        public class CursorAdpterResultado extends CursorAdapter {

            public CursorAdpterResultado(Activity contexto, Cursor cursor) {
                super(contexto, cursor, true); // invoca o construtor da classe mae
            }

            @Override
            // indica o XML(layout/modelo) a ser utilizado para criar cada celula
            // repassando a referencia do inflate
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                View v = LayoutInflater.from(context).inflate(R.layout.celula_foto_resultado, parent, false);
                return v;
            }

            @Override
            // aqui e referente a montagem da celula
            public void bindView(final View view, final Context context, final Cursor cursor) {

                // pega referencia da celula para recuperar dados
                final ArrayList<String> dados = cursorResultado(cursor);

                final ViewHolder v = new ViewHolder();
                v.data_celula_resultado = (TextView) view.findViewById(R.id.edt_celula_data_resultado);
                v.legenda_celula_resultado = (TextView) view.findViewById(R.id.edt_celula_legenda_resultado);
                v.imagem_celula_resultado = (ImageView) view.findViewById(R.id.imagem_celula_resultado);

                // dados follows cursorResultado: index 1 is the photo URI, 2 the caption and 3 the
                // date; the URI text is also kept as the image's tag.
                v.imagem_celula_resultado.setImageURI(Uri.parse(dados.get(1)));
                v.imagem_celula_resultado.setTag(dados.get(1));
                v.legenda_celula_resultado.setText(dados.get(2));
                ClassUteis util = new ClassUteis();
                v.data_celula_resultado.setText(util.converDataBR(dados.get(3)));

            }
        }



}
