// Stand-in for the RuStore review SDK's SDK info and analytics pieces
package review.internal

import app.convert.ConverterFactory
import app.graphics.MapperFactory

class SdkInfo(val data: Any?)

class SdkInfoRepository(val mapperFactory: MapperFactory, val sdkInfo: SdkInfo, val converterFactory: ConverterFactory)

class AnalyticsMapper
