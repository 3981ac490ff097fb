package app.model;

import app.sync.BaseTable;
import app.sync.DataTable;
import app.sync.SqlDatabase;

/**
 * Builds every table the database knows. Each table gets this schema as its owner before it is
 * added to the list, so a table always sees its owner when it later resolves relations.
 */
public abstract class DataSchema extends SqlDatabase {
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

    public DataSchema() {
        super();
        // The starting value of lastInsertId is set before any table is built, so tables created
        // below see this value rather than the default.
        this.lastInsertId = 29;

        {
            // Tables are added in this order. Any code that walks tables in sequence follows it,
            // so reordering these blocks changes that sequence.
            this.sectionTable = new SectionTable();
            this.sectionTable.owner = this;
            this.tables.add(this.sectionTable);
        }

        {
            this.sessionHolder = new SessionHolder();
            this.sessionHolder.owner = this;
            this.tables.add(this.sessionHolder);
        }

        {
            this.optionTable = new OptionTable();
            this.optionTable.owner = this;
            this.tables.add(this.optionTable);
        }

        {
            this.themeSessionHolder = new ThemeSessionHolder();
            this.themeSessionHolder.owner = this;
            this.tables.add(this.themeSessionHolder);
        }

        {
            this.homeScreen = new HomeScreen();
            this.homeScreen.owner = this;
            this.tables.add(this.homeScreen);
        }

        {
            this.gameDatabase = new GameDatabase();
            this.gameDatabase.owner = this;
            this.tables.add(this.gameDatabase);
        }

        {
            this.mainApp = new MainApp();
            this.mainApp.owner = this;
            this.tables.add(this.mainApp);
        }

        {
            this.categoryTable = new CategoryTable();
            this.categoryTable.owner = this;
            this.tables.add(this.categoryTable);
        }

        {
            this.documentTable2 = new DocumentTable2();
            this.documentTable2.owner = this;
            this.tables.add(this.documentTable2);
        }

        {
            this.appInstance = new AppInstance();
            this.appInstance.owner = this;
            this.tables.add(this.appInstance);
        }

        {
            this.appHolder2 = new AppHolder2();
            this.appHolder2.owner = this;
            this.tables.add(this.appHolder2);
        }

        {
            this.gameInstanceHolder = new GameInstanceHolder();
            this.gameInstanceHolder.owner = this;
            this.tables.add(this.gameInstanceHolder);
        }

        {
            this.mainScreen = new MainScreen();
            this.mainScreen.owner = this;
            this.tables.add(this.mainScreen);
        }

        {
            this.statsTable = new StatsTable();
            this.statsTable.owner = this;
            this.tables.add(this.statsTable);
        }

        {
            this.settingsTable = new SettingsTable();
            this.settingsTable.owner = this;
            this.tables.add(this.settingsTable);
        }

        {
            this.schemaHolder = new SchemaHolder();
            this.schemaHolder.owner = this;
            this.tables.add(this.schemaHolder);
        }

        {
            this.questionTableHolder = new QuestionTableHolder();
            this.questionTableHolder.owner = this;
            this.tables.add(this.questionTableHolder);
        }

        {
            this.sessionHolder2 = new SessionHolder2();
            this.sessionHolder2.owner = this;
            this.tables.add(this.sessionHolder2);
        }

        {
            this.columnSchema = new ColumnSchema();
            this.columnSchema.owner = this;
            this.tables.add(this.columnSchema);
        }

        {
            this.themeContextHolder = new ThemeContextHolder();
            this.themeContextHolder.owner = this;
            this.tables.add(this.themeContextHolder);
        }

        {
            this.databaseHolder = new DatabaseHolder();
            this.databaseHolder.owner = this;
            this.tables.add(this.databaseHolder);
        }

        {
            this.appHolder3 = new AppHolder3();
            this.appHolder3.owner = this;
            this.tables.add(this.appHolder3);
        }

        {
            // Tables held only in a local variable stay reachable through the list or their own
            // static instance. No field on this class refers to them.
            DataTable quizConfigTable = new QuizConfigTable();
            quizConfigTable.owner = this;
            this.tables.add(quizConfigTable);
        }

        {
            this.answersDataTable = new AnswersDataTable();
            this.answersDataTable.owner = this;
            this.tables.add(this.answersDataTable);
        }

        {
            this.gameQuestionTable = new GameQuestionTable();
            this.gameQuestionTable.owner = this;
            this.tables.add(this.gameQuestionTable);
        }

        {
            this.topicInstanceHolder = new TopicInstanceHolder();
            this.topicInstanceHolder.owner = this;
            this.tables.add(this.topicInstanceHolder);
        }

        {
            this.categoryTableHolder = new CategoryTableHolder();
            this.categoryTableHolder.owner = this;
            this.tables.add(this.categoryTableHolder);
        }

        {
            this.pollTable = new PollTable();
            this.pollTable.owner = this;
            this.tables.add(this.pollTable);
        }

        {
            this.pageTable = new PageTable();
            this.pageTable.owner = this;
            this.tables.add(this.pageTable);
        }

        {
            this.quizDatabase = new QuizDatabase();
            this.quizDatabase.owner = this;
            this.tables.add(this.quizDatabase);
        }

        {
            this.questionParentTable = new QuestionParentTable();
            this.questionParentTable.owner = this;
            this.tables.add(this.questionParentTable);
        }

        {
            this.searchTable = new SearchTable();
            this.searchTable.owner = this;
            this.tables.add(this.searchTable);
        }

        {
            DataTable gameTable2 = new GameTable2();
            gameTable2.owner = this;
            this.tables.add(gameTable2);
        }

        {
            DataTable conversationTable = new ConversationTable();
            conversationTable.owner = this;
            this.tables.add(conversationTable);
        }

        {
            // Constructing a table may set its class-level static instance. Records that look up
            // their table through such a static need the matching table to be built here first.
            this.rankingTable = new RankingTable();
            this.rankingTable.owner = this;
            this.tables.add(this.rankingTable);
        }

        {
            DataTable sharedState = new SharedState();
            sharedState.owner = this;
            this.tables.add(sharedState);
        }

        {
            DataTable documentInstanceHolder = new DocumentInstanceHolder();
            documentInstanceHolder.owner = this;
            this.tables.add(documentInstanceHolder);
        }

        {
            DataTable itemType = new ItemType();
            itemType.owner = this;
            this.tables.add(itemType);
        }

        {
            DataTable userTable2 = new UserTable2();
            userTable2.owner = this;
            this.tables.add(userTable2);
        }

        {
            DataTable summaryTable = new SummaryTable();
            summaryTable.owner = this;
            this.tables.add(summaryTable);
        }

        {
            DataTable worldTable2 = new WorldTable2();
            worldTable2.owner = this;
            this.tables.add(worldTable2);
        }

        {
            DataTable itemTable = new ItemTable();
            itemTable.owner = this;
            this.tables.add(itemTable);
        }

        {
            this.sharedInstance = new SharedInstance();
            this.sharedInstance.owner = this;
            this.tables.add(this.sharedInstance);
        }

        {
            DataTable titleTable = new TitleTable();
            titleTable.owner = this;
            this.tables.add(titleTable);
        }

        {
            this.sessionTable = new SessionTable();
            this.sessionTable.owner = this;
            this.tables.add(this.sessionTable);
        }

        {
            this.documentTable3 = new DocumentTable3();
            this.documentTable3.owner = this;
            this.tables.add(this.documentTable3);
        }

        {
            this.appHolder = new AppHolder();
            this.appHolder.owner = this;
            this.tables.add(this.appHolder);
        }

        {
            this.appInstance2 = new AppInstance2();
            this.appInstance2.owner = this;
            this.tables.add(this.appInstance2);
        }

        {
            this.worldTable = new WorldTable();
            this.worldTable.owner = this;
            this.tables.add(this.worldTable);
        }

        {
            DataTable worldTableHolder = new WorldTableHolder();
            worldTableHolder.owner = this;
            this.tables.add(worldTableHolder);
        }

        {
            DataTable galleryTableHolder = new GalleryTableHolder();
            galleryTableHolder.owner = this;
            this.tables.add(galleryTableHolder);
        }

        {
            this.sharedContext = new SharedContext();
            this.sharedContext.owner = this;
            this.tables.add(this.sharedContext);
        }

        {
            this.appSingleton = new AppSingleton();
            this.appSingleton.owner = this;
            this.tables.add(this.appSingleton);
        }

        {
            this.appInstanceHolder = new AppInstanceHolder();
            this.appInstanceHolder.owner = this;
            this.tables.add(this.appInstanceHolder);
        }

        {
            this.referenceTable = new ReferenceTable();
            this.referenceTable.owner = this;
            this.tables.add(this.referenceTable);
        }

        {
            DataTable categoryTable2 = new CategoryTable2();
            categoryTable2.owner = this;
            this.tables.add(categoryTable2);
        }

        {
            this.documentTable4 = new DocumentTable4();
            this.documentTable4.owner = this;
            this.tables.add(this.documentTable4);
        }

        {
            DataTable contentHolder = new ContentHolder();
            contentHolder.owner = this;
            this.tables.add(contentHolder);
        }

        {
            this.sessionHolder3 = new SessionHolder3();
            this.sessionHolder3.owner = this;
            this.tables.add(this.sessionHolder3);
        }

        {
            DataTable commentTable = new CommentTable();
            commentTable.owner = this;
            this.tables.add(commentTable);
        }

        // Relations are defined only after every table exists, so one table can refer to any other
        // regardless of where it appears in the list.
        for (DataTable table : this.tables) {
            table.defineRelations();
        }

        // Listeners define their relations after all tables have done so.
        for (BaseTable listener : listeners) {
            listener.defineRelations();
        }
    }
}
