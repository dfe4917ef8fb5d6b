package com.sec.light.browser.ui.main.settings

import app.search.engine.AskSearchEngine
import app.search.engine.BaiduSearchEngine
import app.search.engine.BingSearchEngine
import app.search.engine.DuckDuckGoSearchEngine
import app.search.engine.EcosiaSearchEngine
import app.search.engine.FallbackSearchEngine
import app.search.engine.GoogleSearchEngine
import app.search.engine.NaverSearchEngine
import app.search.engine.QwantSearchEngine
import app.search.engine.StartpageSearchEngine
import app.search.engine.YahooSearchEngine

// The names SettingsFragment's search-engine dialog uses for the engines, in the order of the
// indices app.settings2.SearchEngineChoiceListener stores (row i of the dialog is stored as i).
typealias SearchEngineOne = FallbackSearchEngine
typealias SearchEngineTwo = AskSearchEngine
typealias SearchEngineThree = BingSearchEngine
typealias SearchEngineFour = StartpageSearchEngine
typealias SearchEngineFive = QwantSearchEngine
typealias SearchEngineSix = NaverSearchEngine
typealias SearchEngineSeven = EcosiaSearchEngine
typealias SearchEngineEight = DuckDuckGoSearchEngine
typealias SearchEngineNine = BaiduSearchEngine
typealias SearchEngineTen = YahooSearchEngine
typealias SearchEngineEleven = GoogleSearchEngine
