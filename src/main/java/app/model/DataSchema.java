/*
 * Builds the whole table set of the SQL database. The constructor creates every table object,
 * gives it a back-reference to this database and appends it to the inherited tables list, in a
 * fixed order. Only after all tables exist does it ask each table, then each listener, to define
 * its relations, so a relation may point at a table created later in the list. A last pass sets
 * each table's connection and copies its tableName into name. Tables that other code reaches
 * directly are also kept in public fields, and the rest live only in the list.
 */
package app.model;

import app.sync.BaseTable;
import app.sync.DataTable;
import app.sync.SqlDatabase;

/**
 * Abstract, so a concrete subclass is what gets instantiated; its constructor runs this one first,
 * so all tables exist and are linked before the subclass body runs.
 */
public abstract class DataSchema extends SqlDatabase {
    /**
     * Direct handles to tables, declared in a different order from the one in which the
     * constructor creates them; the tables list follows creation order. Each field is null until
     * the constructor reaches its block.
     */
    public SessionHolder sessionHolder;
    public SessionHolder3 sessionHolder3;
    public AnswersDataTable answersDataTable;
    public AppHolder appHolder;
    public AppSingleton appSingleton;
    public ColumnSchema columnSchema;
    public WorldTable worldTable;
    public SchemaHolder schemaHolder;
    public QuizDatabase quizDatabase;
    public AppInstance2 appInstance2;
    public MainScreen mainScreen;
    public DatabaseHolder databaseHolder;
    public AppHolder2 appHolder2;
    public GameQuestionTable gameQuestionTable;
    public CategoryTableHolder categoryTableHolder;
    public SessionHolder2 sessionHolder2;
    public SharedInstance sharedInstance;
    public AppInstanceHolder appInstanceHolder;
    public DocumentTable4 documentTable4;
    public MainApp mainApp;
    public QuestionParentTable questionParentTable;
    public GameDatabase gameDatabase;
    public SessionTable sessionTable;
    public RankingTable rankingTable;
    public ThemeSessionHolder themeSessionHolder;
    public AppHolder3 appHolder3;
    public SettingsTable settingsTable;
    public AppInstance appInstance;
    public PageTable pageTable;
    public StatsTable statsTable;
    public DocumentTable2 documentTable2;
    public SectionTable sectionTable;
    public QuestionTableHolder questionTableHolder;
    public DocumentTable3 documentTable3;
    public HomeScreen homeScreen;
    public ReferenceTable referenceTable;
    public OptionTable optionTable;
    public TopicInstanceHolder topicInstanceHolder;
    public SharedContext sharedContext;
    public ThemeContextHolder themeContextHolder;
    public PollTable pollTable;
    public CategoryTable categoryTable;
    public GameInstanceHolder gameInstanceHolder;
    public SearchTable searchTable;

    /**
     * Creating SearchTable, SessionTable, SummaryTable and TitleTable here sets their static
     * instance fields, so record classes that bind to those instances, such as ItemBaseTwo and
     * TextBase, must be created after this constructor has run. A second DataSchema replaces each
     * such instance with its own table.
     */
    public DataSchema() {
        super();
        // Set before any table constructor runs.
        this.lastInsertId = 29;

        {
            // Each block follows the same three steps: create the table, point its database field
            // at this schema, and append it to tables. A new table must do all three and sit
            // before the loops at the end, or it misses the relation and connection passes.
            this.sectionTable = new SectionTable();
            // The back-reference is set before the table enters the list, so the loops below see
            // no table of this constructor with its database unset.
            this.sectionTable.database = this;
            // The order of add calls is the order in which the relation and connection loops visit
            // the tables.
            this.tables.add(this.sectionTable);
        }

        {
            this.sessionHolder = new SessionHolder();
            this.sessionHolder.database = this;
            this.tables.add(this.sessionHolder);
        }

        {
            this.optionTable = new OptionTable();
            this.optionTable.database = this;
            this.tables.add(this.optionTable);
        }

        {
            this.themeSessionHolder = new ThemeSessionHolder();
            this.themeSessionHolder.database = this;
            this.tables.add(this.themeSessionHolder);
        }

        {
            this.homeScreen = new HomeScreen();
            this.homeScreen.database = this;
            this.tables.add(this.homeScreen);
        }

        {
            this.gameDatabase = new GameDatabase();
            this.gameDatabase.database = this;
            this.tables.add(this.gameDatabase);
        }

        {
            this.mainApp = new MainApp();
            this.mainApp.database = this;
            this.tables.add(this.mainApp);
        }

        {
            this.categoryTable = new CategoryTable();
            this.categoryTable.database = this;
            this.tables.add(this.categoryTable);
        }

        {
            this.documentTable2 = new DocumentTable2();
            this.documentTable2.database = this;
            this.tables.add(this.documentTable2);
        }

        {
            this.appInstance = new AppInstance();
            this.appInstance.database = this;
            this.tables.add(this.appInstance);
        }

        {
            this.appHolder2 = new AppHolder2();
            this.appHolder2.database = this;
            this.tables.add(this.appHolder2);
        }

        {
            this.gameInstanceHolder = new GameInstanceHolder();
            this.gameInstanceHolder.database = this;
            this.tables.add(this.gameInstanceHolder);
        }

        {
            this.mainScreen = new MainScreen();
            this.mainScreen.database = this;
            this.tables.add(this.mainScreen);
        }

        {
            this.statsTable = new StatsTable();
            this.statsTable.database = this;
            this.tables.add(this.statsTable);
        }

        {
            this.settingsTable = new SettingsTable();
            this.settingsTable.database = this;
            this.tables.add(this.settingsTable);
        }

        {
            this.schemaHolder = new SchemaHolder();
            this.schemaHolder.database = this;
            this.tables.add(this.schemaHolder);
        }

        {
            this.questionTableHolder = new QuestionTableHolder();
            this.questionTableHolder.database = this;
            this.tables.add(this.questionTableHolder);
        }

        {
            this.sessionHolder2 = new SessionHolder2();
            this.sessionHolder2.database = this;
            this.tables.add(this.sessionHolder2);
        }

        {
            this.columnSchema = new ColumnSchema();
            this.columnSchema.database = this;
            this.tables.add(this.columnSchema);
        }

        {
            this.themeContextHolder = new ThemeContextHolder();
            this.themeContextHolder.database = this;
            this.tables.add(this.themeContextHolder);
        }

        {
            this.databaseHolder = new DatabaseHolder();
            this.databaseHolder.database = this;
            this.tables.add(this.databaseHolder);
        }

        {
            this.appHolder3 = new AppHolder3();
            this.appHolder3.database = this;
            this.tables.add(this.appHolder3);
        }

        {
            // Tables held only in a local DataTable variable have no field here; after the
            // constructor they can be reached only by walking tables.
            DataTable quizConfigTable = new QuizConfigTable();
            quizConfigTable.database = this;
            this.tables.add(quizConfigTable);
        }

        {
            this.answersDataTable = new AnswersDataTable();
            this.answersDataTable.database = this;
            this.tables.add(this.answersDataTable);
        }

        {
            this.gameQuestionTable = new GameQuestionTable();
            this.gameQuestionTable.database = this;
            this.tables.add(this.gameQuestionTable);
        }

        {
            this.topicInstanceHolder = new TopicInstanceHolder();
            this.topicInstanceHolder.database = this;
            this.tables.add(this.topicInstanceHolder);
        }

        {
            this.categoryTableHolder = new CategoryTableHolder();
            this.categoryTableHolder.database = this;
            this.tables.add(this.categoryTableHolder);
        }

        {
            this.pollTable = new PollTable();
            this.pollTable.database = this;
            this.tables.add(this.pollTable);
        }

        {
            this.pageTable = new PageTable();
            this.pageTable.database = this;
            this.tables.add(this.pageTable);
        }

        {
            this.quizDatabase = new QuizDatabase();
            this.quizDatabase.database = this;
            this.tables.add(this.quizDatabase);
        }

        {
            this.questionParentTable = new QuestionParentTable();
            this.questionParentTable.database = this;
            this.tables.add(this.questionParentTable);
        }

        {
            // SearchTable's constructor stores itself in SearchTable.instance, so this line also
            // publishes the search table statically.
            this.searchTable = new SearchTable();
            this.searchTable.database = this;
            this.tables.add(this.searchTable);
        }

        {
            DataTable gameTable2 = new GameTable2();
            gameTable2.database = this;
            this.tables.add(gameTable2);
        }

        {
            DataTable conversationTable = new ConversationTable();
            conversationTable.database = this;
            this.tables.add(conversationTable);
        }

        {
            this.rankingTable = new RankingTable();
            this.rankingTable.database = this;
            this.tables.add(this.rankingTable);
        }

        {
            DataTable sharedState = new SharedState();
            sharedState.database = this;
            this.tables.add(sharedState);
        }

        {
            DataTable documentInstanceHolder = new DocumentInstanceHolder();
            documentInstanceHolder.database = this;
            this.tables.add(documentInstanceHolder);
        }

        {
            DataTable itemType = new ItemType();
            itemType.database = this;
            this.tables.add(itemType);
        }

        {
            DataTable userTable2 = new UserTable2();
            userTable2.database = this;
            this.tables.add(userTable2);
        }

        {
            // SummaryTable.instance is set here. ItemBaseTwo records pass that instance to their
            // superclass constructor and cast it to RankingUserTable, which SummaryTable extends;
            // made before this line, they would pass null.
            DataTable summaryTable = new SummaryTable();
            summaryTable.database = this;
            this.tables.add(summaryTable);
        }

        {
            DataTable worldTable2 = new WorldTable2();
            worldTable2.database = this;
            this.tables.add(worldTable2);
        }

        {
            DataTable itemTable = new ItemTable();
            itemTable.database = this;
            this.tables.add(itemTable);
        }

        {
            this.sharedInstance = new SharedInstance();
            this.sharedInstance.database = this;
            this.tables.add(this.sharedInstance);
        }

        {
            // TitleTable.instance is set here; TextBase records pass it to their superclass and
            // cast their table to LegalInfoTable, which TitleTable extends.
            DataTable titleTable = new TitleTable();
            titleTable.database = this;
            this.tables.add(titleTable);
        }

        {
            // SessionTable registers itself in SessionTable.instance when built.
            this.sessionTable = new SessionTable();
            this.sessionTable.database = this;
            this.tables.add(this.sessionTable);
        }

        {
            this.documentTable3 = new DocumentTable3();
            this.documentTable3.database = this;
            this.tables.add(this.documentTable3);
        }

        {
            this.appHolder = new AppHolder();
            this.appHolder.database = this;
            this.tables.add(this.appHolder);
        }

        {
            this.appInstance2 = new AppInstance2();
            this.appInstance2.database = this;
            this.tables.add(this.appInstance2);
        }

        {
            this.worldTable = new WorldTable();
            this.worldTable.database = this;
            this.tables.add(this.worldTable);
        }

        {
            DataTable worldTableHolder = new WorldTableHolder();
            worldTableHolder.database = this;
            this.tables.add(worldTableHolder);
        }

        {
            DataTable galleryTableHolder = new GalleryTableHolder();
            galleryTableHolder.database = this;
            this.tables.add(galleryTableHolder);
        }

        {
            this.sharedContext = new SharedContext();
            this.sharedContext.database = this;
            this.tables.add(this.sharedContext);
        }

        {
            this.appSingleton = new AppSingleton();
            this.appSingleton.database = this;
            this.tables.add(this.appSingleton);
        }

        {
            this.appInstanceHolder = new AppInstanceHolder();
            this.appInstanceHolder.database = this;
            this.tables.add(this.appInstanceHolder);
        }

        {
            this.referenceTable = new ReferenceTable();
            this.referenceTable.database = this;
            this.tables.add(this.referenceTable);
        }

        {
            DataTable categoryTable2 = new CategoryTable2();
            categoryTable2.database = this;
            this.tables.add(categoryTable2);
        }

        {
            this.documentTable4 = new DocumentTable4();
            this.documentTable4.database = this;
            this.tables.add(this.documentTable4);
        }

        {
            DataTable contentHolder = new ContentHolder();
            contentHolder.database = this;
            this.tables.add(contentHolder);
        }

        {
            this.sessionHolder3 = new SessionHolder3();
            this.sessionHolder3.database = this;
            this.tables.add(this.sessionHolder3);
        }

        {
            // CommentTable is the last table added; a new block belongs after it and before the
            // loops.
            DataTable commentTable = new CommentTable();
            commentTable.database = this;
            this.tables.add(commentTable);
        }

        // Relations are defined only after every table is in the list, so a table can refer to any
        // other regardless of creation order. Tables whose defineRelations is empty, such as
        // RankingTable2's final one, pass through unchanged.
        for (DataTable table : this.tables) {
            table.defineRelations();
        }

        // Listeners are given the same call, but only after every table has run its own.
        for (BaseTable listener : listeners) {
            listener.defineRelations();
        }

        // Connection and name are set last, so this constructor has assigned neither while
        // defineRelations runs. The name mirrors the tableName each table's constructor set; a
        // RankingTable2 subclass, for example, gets "ranking".
        for (DataTable table : this.tables) {
            table.connection = this;
            table.name = table.tableName;
        }
    }
}
